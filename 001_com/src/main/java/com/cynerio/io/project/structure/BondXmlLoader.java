/*
 * Fills a Bond from XML: BaseIO reads its children, then the Atom1 and Atom2 attributes, as
 * PhaseSerializerV0_4_0.write emits them, become the labels of its two atoms.
 */
package com.cynerio.io.project.structure;

import com.cynerio.io.project.base.BaseIO;

import org.solnolix.structure.structure.Bond;
import org.w3c.dom.Element;


public final class BondXmlLoader {
    
    public static void readBond(Bond bond, Element bondElement) {
        BaseIO.readChildren(bond, bondElement);
        bond.getAtom1().setLabel(bondElement.getAttribute("Atom1"));
        bond.getAtom2().setLabel(bondElement.getAttribute("Atom2"));
    }    
}
