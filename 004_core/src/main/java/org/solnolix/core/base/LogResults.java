package org.solnolix.core.base;

/**
 * Implementation of a node holding log data, that may be appended to,
 * cleared or read.
 */

public class LogResults extends AbstractBase {

	private StringBuilder log = null;

	public static final String LOG = "Log";

	public LogResults(IBase parentNode, String label) {
		super(parentNode);
		this.setLabel(label);
		log = new StringBuilder();
	}

	@Override
	public String getBaseClassID() {
		return LOG;
	}

	/**
	 * No separator or newline is added; callers supply their own.
	 */
	public void append(String text) {
		log.append(text);
	}

	public void clear() {
		// Empties the log while keeping the builder's allocated capacity.
		log.setLength(0);
	}

	public String getLog() {
		return log.toString();
	}

}
