/*
 * Checked exception that carries only a message text for computation failures.
 */
package org.solnolix.core.utils;

public class ComputeException extends Exception {
	private static final long serialVersionUID = -3637898687452056074L;

	public ComputeException( String string ) {
		super(string);
	}
}
