/*
 * Reads and writes a phase in the 0.4.0 layout. read copies the phase's own children, replaces the
 * structure's cell with a new one, sets the Hall symbol from the IT number, then adds each
 * direct-child component whose type the factory knows. write puts the phase children, a Cell, a
 * SpaceGroup and one StructureComponent per component directly under the given element. Bonds are
 * written with their atom labels as attributes so BondXmlLoader can restore them.
 */
package com.cynerio.io.project.structure;

import com.cynerio.diffraction.Phase;

import com.cynerio.io.project.base.BaseIO;

import org.solnolix.structure.structure.Bond;
import org.solnolix.structure.structure.Cell;
import org.solnolix.structure.structure.SpaceGroup;
import org.solnolix.structure.structure.StructureComponent;
import org.solnolix.structure.structure.StructureComponentFactory;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;


public final class PhaseSerializerV0_4_0 extends PhaseSerializer {

    @Override
    public final void read(Phase phase, Element phaseElement) {
        BaseIO.readChildren(phase, phaseElement);
        // Cell
        if (phaseElement.getElementsByTagName("Cell").getLength() > 0) {
            // getElementsByTagName searches all descendants in document order, so the first Cell
            // at any depth is used.
            Element cellElement = (Element) phaseElement.getElementsByTagName("Cell").item(0);
            // A new Cell replaces the structure's existing one rather than updating it in place.
            Cell cell = new Cell(phase.structure);
            BaseIO.readChildren(cell, cellElement);
            phase.structure.setCell(cell);
        }
        // Space Group
        if (phaseElement.getElementsByTagName("SpaceGroup").getLength() > 0) {
            Element spaceGroupElement = (Element) phaseElement.getElementsByTagName("SpaceGroup").item(0);
            // Only ITNumber is read here; the Hall attribute that write emits is ignored, and the
            // Hall symbol is rebuilt from the number. A missing or non-integer ITNumber makes
            // parseInt throw NumberFormatException.
            int itNumber = Integer.parseInt(spaceGroupElement.getAttribute("ITNumber")); 
            SpaceGroup symmetry = SpaceGroup.fromITNumber(itNumber, "");
            phase.structure.setHallSymbol(symmetry.hall());
        }
        // Structure components
        NodeList componentList = phaseElement.getElementsByTagName("StructureComponent");
        // Only direct child components are read here. A type the factory does not know yields null, and
        // that element is skipped.
        for (int i = 0; i < componentList.getLength(); i++) {
            Element componentElement = (Element)componentList.item(i);
            if (componentElement.getParentNode() != phaseElement) continue;
            String type = componentElement.getAttribute("type");
            StructureComponent component = StructureComponentFactory.createStructureComponent(type, phase.structure);
            if (component != null) {
                ComponentXmlReader.readComponent(component, componentElement);
                phase.structure.addComponent(component);
            }
        }
    }

    @Override
    public final Element write(Phase phase, Element documentElement) {
        BaseIO.writeChildren(phase, documentElement);
        Element cellElement = documentElement.getOwnerDocument().createElement("Cell");
        documentElement.appendChild(cellElement);
        BaseIO.writeChildren(phase.structure.getCell(), cellElement);
        Element spaceGroupElement = documentElement.getOwnerDocument().createElement("SpaceGroup");
        spaceGroupElement.setAttribute("Hall", phase.structure.getHallSymbol());
        spaceGroupElement.setAttribute("ITNumber", Integer.toString(phase.structure.getSpaceGroup().itNumber()));
        documentElement.appendChild(spaceGroupElement);
        // Structure components
        for (StructureComponent component : phase.structure.getComponentList()) {
            Element componentElement = documentElement.getOwnerDocument().createElement("StructureComponent");
            documentElement.appendChild(componentElement);
            // Bonds keep their end atoms as Atom1 and Atom2 label attributes, the form
            // BondXmlLoader reads. A component whose type is "Bond" must be a Bond instance, or
            // the cast fails.
            if (component.getType().equals("Bond")) {
                Bond bond = (Bond)component;
                BaseIO.writeChildren(bond, componentElement);
                componentElement.setAttribute("Atom1", bond.getAtom1().getLabel());
                componentElement.setAttribute("Atom2", bond.getAtom2().getLabel());
            } else {
                BaseIO.writeChildren(component, componentElement);
            }
        }
        // The same element that was passed in is returned, now holding the written children.
        return documentElement;
    }
}
