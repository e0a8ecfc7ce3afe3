/*
 * Fills an Atom from its XML element: BaseIO reads the generic children first, then an optional Z
 * child, whose value attribute holds the atomic number, sets the element symbol.
 */
package com.cynerio.io.project.structure;

import com.cynerio.io.project.base.BaseIO;

import org.solnolix.core.base.XmlIO;
import org.solnolix.structure.structure.Atom;
import org.solnolix.structure.structure.ChemicalElement;
import org.solnolix.structure.structure.PeriodicTable;
import org.w3c.dom.Element;


abstract public class AtomXmlLoader {

    public static void readAtom(Atom atom, Element atomElement) {
        BaseIO.readChildren(atom, atomElement);  
        ChemicalElement element = null;
        Element chemElement;
        if ((chemElement = XmlIO.getFirstElementByTagName(atomElement, "Z")) != null) {
            // A non-integer value makes parseInt throw NumberFormatException, and a Z that
            // PeriodicTable does not match leaves the symbol as it was.
            int z = Integer.parseInt(chemElement.getAttribute("value"));
            element = PeriodicTable.getElementByZNumber(z);
            if (element != null) atom.setElementSymbol(element.getSymbol());
        }
    }    
}
