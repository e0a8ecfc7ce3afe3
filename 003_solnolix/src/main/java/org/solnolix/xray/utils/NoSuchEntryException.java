/*
 * Checked exception whose message names a missing entry number and its table.
 */
package org.solnolix.xray.utils;

public class NoSuchEntryException extends Exception {
	
	private static final long serialVersionUID = -6434408363711941057L;

	public NoSuchEntryException(int entryID, String dataID) {
		super("Entry " + entryID + " not found in " + dataID + " table!");
	}
	
}
