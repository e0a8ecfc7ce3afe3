package org.solnolix.powder.data.io;

/**
 * Thrown when powder data is not in a format that can be read or written.
 */
public class UnsupportedFormatException extends Exception {

	private static final long serialVersionUID = 1L;

	/**
	 * @param message what is wrong with the format
	 */
	public UnsupportedFormatException(String message) {
		super(message);
	}
}
