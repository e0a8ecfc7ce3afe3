/*
 * Decides which structure nodes may have components added or grouped. For "CanAddComponent", the
 * receiver must be a StructureContainer and the answer depends on its concrete type. For
 * "CanGroupComponents", only an Atom receiver yields true.
 */
package com.cynerio.RCP.testers;

import org.eclipse.core.expressions.PropertyTester;
import org.solnolix.structure.structure.Atom;
import org.solnolix.structure.structure.Fragment;
import org.solnolix.structure.structure.Molecule;
import org.solnolix.structure.structure.SharedSite;
import org.solnolix.structure.structure.Structure;
import org.solnolix.structure.structure.Structure.StructureMode;
import org.solnolix.structure.structure.StructureContainer;

public class CanAddComponentPropertyTester extends PropertyTester {

	@Override
	public boolean test(Object receiver, String property, Object[] args, Object expectedValue) {

		if(property.equals("CanAddComponent") && (receiver instanceof StructureContainer)) {
			if (receiver instanceof Structure) {
				Structure structure = (Structure) receiver;
				// A Structure qualifies only in ATOMIC_STRUCTURE mode. In any other mode this
				// branch returns nothing, and evaluation falls to the grouping check and then to
				// false.
				if (structure.getStructureMode().equals(StructureMode.ATOMIC_STRUCTURE)){
					return true;
				}
			} else if (receiver instanceof Fragment) {
				return true;
			} else if (receiver instanceof SharedSite) {
				return true;
			} else if (receiver instanceof Molecule) {
				// A Molecule is a container but still gets false. A container of any unlisted type
				// also falls through to false.
				return false;
			} 
		}
		
		if(property.equals("CanGroupComponents") && (receiver instanceof Atom)) {
			return true;
		}
		
		return false;
	}

}
