/*
 * For the "StructureMode" property, reports whether a Structure receiver's mode, turned into text,
 * equals the expected value.
 */
package com.cynerio.RCP.testers;

import org.eclipse.core.expressions.PropertyTester;
import org.solnolix.structure.structure.Structure;

public class StructureModePropertyTester extends PropertyTester {

	@Override
	public boolean test(Object receiver, String property, Object[] args, Object expectedValue) {
		if(property.equals("StructureMode")) {
			if((receiver instanceof Structure)) {
				Structure structure = (Structure) receiver;
				// The comparison is text equality with the mode's toString output. An expected
				// value written any other way never matches. Any other receiver or property
				// returns false.
				if(expectedValue.equals(structure.getStructureMode().toString())) {
					return true;
				}

			}
		}
		
		return false;
	}
}
