package com.cynerio.RCP.testers;

import org.eclipse.core.expressions.PropertyTester;
import org.solnolix.core.base.IBase;

/**
 * This class implements a way to identify an object based on its class ID.
 */
public class ClassIDPropertyTester extends PropertyTester {

	/**
	 * Tests whether the receiver's base class ID equals the expected value.
	 * @param receiver The object under testing.
	 * @param property The property under testing. 
	 * @param args Additional arguments. 
	 * @param expectedValue The expected value of the property. 
	 * @return <i>True</i> if the receiver satisfy the test, <i>false</i> otherwise. 
	 */
	@Override
	public boolean test(Object receiver, String property, Object[] args, Object expectedValue) {
		if(property.equals("ClassID")) {
			if((receiver instanceof IBase)) {
				IBase base = (IBase) receiver;
				// equals is called on expectedValue, so the declaring expression must supply a
				// value, and matching follows that value's equals.
				if(expectedValue.equals(base.getBaseClassID())) {
					return true;
				}

			}
		}
		
		return false;
	}
}
