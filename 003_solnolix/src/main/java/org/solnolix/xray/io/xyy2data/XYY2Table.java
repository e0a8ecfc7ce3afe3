package org.solnolix.xray.io.xyy2data;

import java.util.ArrayList;
import java.util.List;

/**
 * Data for a single element.
 */
public class XYY2Table {

	/** The list of entries */
	private List<XYY2Entry> entries;

	/** The associated data ID */
	private XYY2ID dataID;

	/**
	 * Creates a new table with the given data ID.
	 * 
	 * @param id
	 *            The data ID
	 */
	public XYY2Table(XYY2ID id) {
		dataID = id;
		// Entries keep insertion order, and the writer uses that as array order.
		entries = new ArrayList<>();
	}

	/**
	 * Adds an entry to the list for this element.
	 * 
	 * @param entry
	 *            The entry to add
	 */
	public void addEntry(XYY2Entry entry) {
		entries.add(entry);
	}

	/**
	 * Returns the entry list.
	 * 
	 * @return The entry list
	 */
	public List<XYY2Entry> getEntries() {
		// This returns the live list, so changes made by callers show up in this table.
		return entries;
	}

	/**
	 * Returns the data ID.
	 * 
	 * @return The data ID
	 */
	public XYY2ID getDataID() {
		return dataID;
	}

}
