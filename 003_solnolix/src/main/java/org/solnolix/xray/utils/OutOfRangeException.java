/*
 * XRayDataException whose message reports a value outside the range named by label.
 */
package org.solnolix.xray.utils;

public class OutOfRangeException extends XRayDataException {

	private static final long serialVersionUID = -8512919776450664158L;

	public OutOfRangeException(double value, String label) {
		super("Value " + value + " outside " + label + " range!");
	}

}
