/*
 * Checked exception carrying a caller-supplied message; OutOfRangeException extends it.
 */
package org.solnolix.xray.utils;

public class XRayDataException extends Exception {
	
	private static final long serialVersionUID = -4464596035305145218L;

	public XRayDataException(String message) {
		super(message);
	}
	
}
