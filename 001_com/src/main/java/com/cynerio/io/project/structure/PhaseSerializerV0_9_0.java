/*
 * Reads and writes phases for 0.9.0 and, through the factory's default branch, for any version not
 * matched there. read follows the 0.8.0 order: SpaceGroup, the phase-level Cell, then Structure
 * with its own Cell and components, then the bond check. It reads no peak lists and ends with
 * migrateLegacyParameters. write stores only the phase's children and the StructureFactorsMode
 * attribute.
 */
package com.cynerio.io.project.structure;

import com.cynerio.diffraction.Phase;

import java.util.Iterator;
import java.util.List;

import com.cynerio.io.project.base.BaseIO;

import org.solnolix.core.base.XmlIO;
import org.solnolix.structure.structure.SpaceGroup;
import org.solnolix.structure.structure.Structure;
import org.solnolix.structure.structure.StructureComponent;
import org.solnolix.structure.structure.StructureComponentFactory;
import org.w3c.dom.Element;

public final class PhaseSerializerV0_9_0 extends PhaseSerializer {

    @Override
    public final void read(Phase phase, Element phaseElement) {
        BaseIO.readChildren(phase, phaseElement);
        phase.setStructureMode(Structure.StructureMode.fromName(phaseElement.getAttribute("StructureFactorsMode")));
        Element element;
        // SpaceGroup
        if ((element = XmlIO.getFirstElementByTagName(phaseElement, "SpaceGroup")) != null) {
            String hs_hall = element.getAttribute("Hall");
            String hs_hall_symbol = element.getAttribute("Hall_Symbol");
            String hs_hm = element.getAttribute("Hermann-Mauguin");
            // A non-integer ITNumber throws NumberFormatException, even when the Hall
            // symbol alone would resolve.
            String itText = element.getAttribute("ITNumber");
            SpaceGroup hs = SpaceGroup.fromHallSymbol(hs_hall);
            SpaceGroup hs_cif = SpaceGroup.fromHallSymbol(hs_hall_symbol);
            SpaceGroup hs_hm_sym = SpaceGroup.fromSymbol(hs_hm);
            SpaceGroup it_sym = itText.isEmpty() ? null : SpaceGroup.fromITNumber(Integer.parseInt(itText), "");
            // The priority is Hall, Hall_Symbol, Hermann-Mauguin, then IT number. The first two
            // store the attribute text as written, the last two the found group's Hall symbol; if
            // none resolves, the symbol is left unchanged.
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
        // Cell
        if ((element = XmlIO.getFirstElementByTagName(phaseElement, "Cell")) != null) {
            BaseIO.readChildren(phase.structure.getCell(), element);
        }
        // Структура
        if ((element = XmlIO.getFirstElementByTagName(phaseElement, "Structure")) != null) {
            List<Element> children;
            BaseIO.readChildren(phase.structure, element);
            Element cellElement;
            // Read after the phase-level Cell and the structure values, so this Cell is applied
            // last.
            if ((cellElement = XmlIO.getFirstElementByTagName(element, "Cell")) != null) {
                BaseIO.readChildren(phase.structure.getCell(), cellElement);
            }
            for (Iterator<Element> it = (children = XmlIO.getChildElementsByTagName(element, "StructureComponent")).iterator(); it.hasNext();) {
                Element componentElement = it.next();
                String type = componentElement.getAttribute("type");
                // Passing phase.structure lets the factory build the component for that structure;
                // a null result for an unknown type drops the element.
                StructureComponent component = StructureComponentFactory.createStructureComponent(type, phase.structure);
                if (component != null) {
                    ComponentXmlReader.readComponent(component, componentElement);
                    phase.structure.addComponent(component);
                }
            }
            // Runs once the component list is complete, and only when Structure exists.
            phase.structure.checkBonds();
        }
        // The last step, so it works on parameter values already read.
        migrateLegacyParameters(phase);
    }

    @Override
    public final Element write(Phase phase, Element documentElement) {
        BaseIO.writeChildren(phase, documentElement);
        documentElement.setAttribute("StructureFactorsMode", phase.getStructureMode().toString());
        return documentElement;
    }
}
