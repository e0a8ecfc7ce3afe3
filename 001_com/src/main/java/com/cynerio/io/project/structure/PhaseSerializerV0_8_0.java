/*
 * Reads the 0.8.0 layout and writes only the phase's children and structure mode. read first
 * resolves the Hall symbol from SpaceGroup. It then reads a Cell found from the phase element and
 * again one nested in Structure, and loads structure-level values and components. It keeps peaks
 * only from PeaksList elements typed "Free peaks", and finishes with migrateLegacyParameters so
 * the migration sees the loaded values.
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

public final class PhaseSerializerV0_8_0 extends PhaseSerializer {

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
            // A missing or non-integer ITNumber leaves the IT number fallback unused; the others
            // chosen from Hall, Hall_Symbol and Hermann-Mauguin still apply.
            SpaceGroup hs = SpaceGroup.fromHallSymbol(hs_hall);
            SpaceGroup hs_cif = SpaceGroup.fromHallSymbol(hs_hall_symbol);
            SpaceGroup hs_hm_sym = SpaceGroup.fromSymbol(hs_hm);
            SpaceGroup it_sym = null;
            try {
                int itNumber = Integer.parseInt(element.getAttribute("ITNumber"));
                it_sym = SpaceGroup.fromITNumber(itNumber, "");
            } catch (NumberFormatException e) {
            }
            // The first lookup that resolves wins: Hall and Hall_Symbol are stored as their
            // attribute text, the other two as the found group's Hall symbol. With no match,
            // nothing is set.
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
            // The cell is updated in place; a Cell inside Structure, read below, is applied after
            // this one.
            BaseIO.readChildren(phase.structure.getCell(), element);
        }
        // Структура
        if ((element = XmlIO.getFirstElementByTagName(phaseElement, "Structure")) != null) {
            List<Element> children;
            // Structure-level values are read before the nested Cell and the components.
            BaseIO.readChildren(phase.structure, element);
            Element cellElement;
            if ((cellElement = XmlIO.getFirstElementByTagName(element, "Cell")) != null) {
                BaseIO.readChildren(phase.structure.getCell(), cellElement);
            }
            // Components come from getChildElementsByTagName under Structure; a type the factory
            // does not know gives null and is skipped.
            for (Iterator<Element> it = (children = XmlIO.getChildElementsByTagName(element, "StructureComponent")).iterator(); it.hasNext();) {
                Element componentElement = it.next();
                String type = componentElement.getAttribute("type");
                StructureComponent component = StructureComponentFactory.createStructureComponent(type, phase.structure);
                if (component != null) {
                    ComponentXmlReader.readComponent(component, componentElement);
                    phase.structure.addComponent(component);
                }
            }
            // The bond check runs once, after all components are in, and only when Structure
            // exists.
            phase.structure.checkBonds();
        }
        if (phaseElement.getElementsByTagName("PeaksList").getLength() > 0) {
            NodeList listList;
            listList = phaseElement.getElementsByTagName("PeaksList");
            // Unlike 0.7.0, every PeaksList at any depth is scanned. Only lists whose type
            // attribute is exactly "Free peaks" add peaks; a missing type reads as the empty
            // string and is skipped.
            for (int i = 0; i < listList.getLength(); i++) {
                Element listElement = (Element) listList.item(i);
                if (listElement.getAttribute("type").equals("Free peaks")) {
                    NodeList peaksList = listElement.getElementsByTagName("Peak");
                    // Each Peak descendant of a matching list adds a new peak, which BaseIO then
                    // fills.
                    for (int j = 0; j < peaksList.getLength(); j++) {
                        Element peakElement = (Element) peaksList.item(j);
                        PeakFree peak = phase.peaksListModel.addPeak();
                        BaseIO.readChildren(peak, peakElement);
                    }
                }
            }
        }
        // Runs after everything is read, so legacy values from the file can be copied over.
        migrateLegacyParameters(phase);
    }

    @Override
    public final Element write(Phase phase, Element documentElement) {
        BaseIO.writeChildren(phase, documentElement);
        documentElement.setAttribute("StructureFactorsMode", phase.getStructureMode().toString());
        return documentElement;
    }
}
