/*
 * Reads the 0.7.0 layout, where components and structure-level values sit inside a Structure
 * element, and writes only the phase's children and structure mode. read sets the mode, updates
 * the cell in place, then resolves the Hall symbol from the SpaceGroup attributes. It then loads
 * the Structure section and adds free peaks from the first PeaksList. It ends with
 * migrateLegacyParameters.
 */
package com.cynerio.io.project.structure;

import com.cynerio.diffraction.Phase;

import java.util.Iterator;
import java.util.List;

import com.cynerio.io.project.base.BaseIO;

import org.solnolix.core.base.XmlIO;
import org.solnolix.structure.diffraction.PeakFree;
import org.solnolix.structure.structure.SpaceGroup;
import org.solnolix.structure.structure.Structure;
import org.solnolix.structure.structure.StructureComponent;
import org.solnolix.structure.structure.StructureComponentFactory;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

public final class PhaseSerializerV0_7_0 extends PhaseSerializer {

    @Override
    public final void read(Phase phase, Element phaseElement) {
        BaseIO.readChildren(phase, phaseElement);
        phase.setStructureMode(Structure.StructureMode.fromName(phaseElement.getAttribute("StructureFactorsMode")));
        Element element;
        // Cell
        if ((element = XmlIO.getFirstElementByTagName(phaseElement, "Cell")) != null) {
            BaseIO.readChildren(phase.structure.getCell(), element);
        }
        // SpaceGroup
        if ((element = XmlIO.getFirstElementByTagName(phaseElement, "SpaceGroup")) != null) {
            String hs_hall = element.getAttribute("Hall");
            String hs_hall_symbol = element.getAttribute("Hall_Symbol");
            String hs_hm = element.getAttribute("Hermann-Mauguin");
            // A missing or non-integer ITNumber leaves the IT number step without a result.
            // The fallback order is Hall, Hall_Symbol, Hermann-Mauguin,
            // then IT number.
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
            // The stored value is the attribute text for the two Hall attributes, and the found
            // group's Hall symbol otherwise; with no match, the Hall symbol stays unchanged.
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
        // Структура
        if ((element = XmlIO.getFirstElementByTagName(phaseElement, "Structure")) != null) {
            List<Element> children;
            // Structure-level children are read before any component is created, and the factory
            // receives phase.structure, so each component is built for that structure.
            BaseIO.readChildren(phase.structure, element);
            // Only the StructureComponent elements that getChildElementsByTagName returns under
            // Structure are read, with no nesting check like the one in 0.5.0. Unknown types yield
            // null and are dropped.
            for (Iterator<Element> it = (children = XmlIO.getChildElementsByTagName(element, "StructureComponent")).iterator(); it.hasNext();) {
                Element componentElement = it.next();
                String type = componentElement.getAttribute("type");
                StructureComponent component = StructureComponentFactory.createStructureComponent(type, phase.structure);
                if (component != null) {
                    ComponentXmlReader.readComponent(component, componentElement);
                    phase.structure.addComponent(component);
                }
            }
            // checkBonds runs only when a Structure element exists, after every component is
            // added.
            phase.structure.checkBonds();
        }
        if (phaseElement.getElementsByTagName("PeaksList").getLength() > 0) {
            // The first PeaksList at any depth is used; each Peak under it adds one free peak.
            Element peaksListElement = (Element) phaseElement.getElementsByTagName("PeaksList").item(0);
            NodeList peaksList = peaksListElement.getElementsByTagName("Peak");
            for (int i = 0; i < peaksList.getLength(); i++) {
                Element peakElement = (Element) peaksList.item(i);
                PeakFree peak = phase.peaksListModel.addPeak();
                BaseIO.readChildren(peak, peakElement);
            }
        }
        // Runs last, so the migration sees parameter values already read from the file.
        migrateLegacyParameters(phase);
    }

    @Override
    public final Element write(Phase phase, Element documentElement) {
        BaseIO.writeChildren(phase, documentElement);
        documentElement.setAttribute("StructureFactorsMode", phase.getStructureMode().toString());
        return documentElement;
    }
}
