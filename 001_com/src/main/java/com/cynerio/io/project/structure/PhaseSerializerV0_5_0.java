/*
 * Reads phases saved in the 0.5.0 and 0.6.0 layouts, and writes the phase's children, structure
 * mode and space group. read runs in a fixed order: the phase children and StructureFactorsMode,
 * then the cell updated in place, then the Hall symbol from the first SpaceGroup attribute that
 * resolves. Top-level components follow, then one bond check over the complete component list, and
 * last the free peaks of the first PeaksList. isNestedComponent decides which StructureComponent
 * elements count as top-level.
 */
package com.cynerio.io.project.structure;

import com.cynerio.diffraction.Phase;

import com.cynerio.io.project.base.BaseIO;

import org.solnolix.core.base.XmlIO;
import org.solnolix.structure.diffraction.PeakFree;
import org.solnolix.structure.structure.SpaceGroup;
import org.solnolix.structure.structure.Structure;
import org.solnolix.structure.structure.StructureComponent;
import org.solnolix.structure.structure.StructureComponentFactory;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;



public final class PhaseSerializerV0_5_0 extends PhaseSerializer {

    @Override
    public final void read(Phase phase, Element phaseElement) {
        BaseIO.readChildren(phase, phaseElement);
        phase.setStructureMode(Structure.StructureMode.fromName(phaseElement.getAttribute("StructureFactorsMode")));
        Element element;
        // Cell
        if ((element = XmlIO.getFirstElementByTagName(phaseElement, "Cell")) != null) {
            // Unlike 0.4.0, the structure's current Cell object is updated in place.
            BaseIO.readChildren(phase.structure.getCell(), element);
        }
        // SpaceGroup
        if ((element = XmlIO.getFirstElementByTagName(phaseElement, "SpaceGroup")) != null) {
            String hs_hall = element.getAttribute("Hall");
            String hs_hall_symbol = element.getAttribute("Hall_Symbol");
            String hs_hm = element.getAttribute("Hermann-Mauguin");
            // All four lookups run before one is chosen. A missing or non-integer ITNumber
            // leaves the IT number lookup without a result.
            SpaceGroup hs = SpaceGroup.fromHallSymbol(hs_hall);
            SpaceGroup hs_cif = SpaceGroup.fromHallSymbol(hs_hall_symbol);
            SpaceGroup hs_hm_sym = SpaceGroup.fromSymbol(hs_hm);
            SpaceGroup it_sym = null;
            try {
                int itNumber = Integer.parseInt(element.getAttribute("ITNumber"));
                it_sym = SpaceGroup.fromITNumber(itNumber, "");
            } catch (NumberFormatException e) {
                // no usable IT number; the other attributes decide
            }
            // When Hall or Hall_Symbol resolves, its attribute text is stored as written; the last
            // two cases store the Hall symbol of the group found. If nothing resolves, the
            // structure keeps its previous Hall symbol.
            if (hs != null) {
                phase.structure.setHallSymbol(hs_hall);
            } else 
            if (hs_cif != null) {
                phase.structure.setHallSymbol(hs_hall_symbol);
            } else 
            if (hs_hm_sym != null) {
                phase.structure.setHallSymbol(hs_hm_sym.hall());
            } else 
            if (it_sym != null) {
                phase.structure.setHallSymbol(it_sym.hall());
            }   
        }
        // Structure components
        NodeList componentList = phaseElement.getElementsByTagName("StructureComponent");
        for (int i = 0; i < componentList.getLength(); i++) {
            Element componentElement = (Element)componentList.item(i);
            // Elements inside another StructureComponent are skipped, while wrappers with other
            // names in between are allowed. For example, a component under Phase > Group is read,
            // but one under Phase > StructureComponent > StructureComponent is not.
            if (isNestedComponent(componentElement, phaseElement)) {
                continue;
            }
            String type = componentElement.getAttribute("type");
            StructureComponent component = StructureComponentFactory.createStructureComponent(type, phase.structure);
            if (component != null) {
                ComponentXmlReader.readComponent(component, componentElement);
                phase.structure.addComponent(component);
            }
        }
        // Runs once, after all components are added, so it sees the full list.
        phase.structure.checkBonds();
        if (phaseElement.getElementsByTagName("PeaksList").getLength() > 0) {
            // Only the first PeaksList found at any depth is used; each Peak descendant of it
            // becomes a new free peak that BaseIO fills.
            Element peaksListElement = (Element) phaseElement.getElementsByTagName("PeaksList").item(0);
            NodeList peaksList = peaksListElement.getElementsByTagName("Peak");
            for (int i = 0; i < peaksList.getLength(); i++) {
                Element peakElement = (Element) peaksList.item(i);
                PeakFree peak = phase.peaksListModel.addPeak();
                BaseIO.readChildren(peak, peakElement);
            }
        }
    }

    @Override
    public final Element write(Phase phase, Element documentElement) {
        BaseIO.writeChildren(phase, documentElement);
        documentElement.setAttribute("StructureFactorsMode", phase.getStructureMode().toString());
        // Space group
        Element spaceGroupElement = documentElement.getOwnerDocument().createElement("SpaceGroup");
        spaceGroupElement.setAttribute("Hall", phase.structure.getHallSymbol());
        // Both Hall and ITNumber are written; read prefers Hall and falls back to ITNumber.
        spaceGroupElement.setAttribute("ITNumber", Integer.toString(phase.structure.getSpaceGroup().itNumber()));
        documentElement.appendChild(spaceGroupElement);
        return documentElement;
    }

    private static boolean isNestedComponent(Element element, Element root) {
        // Walks parents from the element up to root, root not included. If root is not an
        // ancestor, the walk ends past the document node, and only StructureComponent ancestors
        // decide the result.
        for (Node n = element.getParentNode(); n != null && n != root; n = n.getParentNode()) {
            if (n instanceof Element && "StructureComponent".equals(((Element) n).getTagName())) {
                return true;
            }
        }
        return false;
    }
}
