/*
 * Checked exception for failures during an analysis run, built only from a message the caller
 * supplies.
 */
package org.solnolix.core.base;

public class AnalysisException extends Exception {

	/**
	 * ID
	 */
	private static final long serialVersionUID = 2696002484412014091L;

	/**
	 * Default message
	 */
	public static final String DEFAULT_MESSAGE = "Exception while running analysis";

	/**
	 * DEFAULT_MESSAGE is never applied automatically, so callers must pass it explicitly when they
	 * have no specific text.
	 */
	public AnalysisException(String message) {
		super(message);
	}
}
