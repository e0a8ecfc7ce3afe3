/*
 * Toolbar handler that appends a new, empty excluded region to the pattern's region list and then
 * refreshes the owning composite's table so the new row appears.
 */
package com.cynerio.gui.common;

import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;
import org.solnolix.powder.data.AbstractPattern;
import org.solnolix.powder.data.ExcludedRegion;

final
class AddRegionListener extends SelectionAdapter {

	private RegionsComposite owner;
	private final AbstractPattern pattern;

	AddRegionListener(RegionsComposite owner, AbstractPattern pattern) {
		this.owner = owner;
		this.pattern = pattern;
	}

	@Override
	public final void widgetSelected(SelectionEvent e) {
		// Without a pattern the click does nothing, and the table is not refreshed either.
		if (pattern != null) {
			pattern.getExcludedRegionsList().addItem(new ExcludedRegion());
			// The table's input is this same region list, so a refresh is enough to show the added
			// row.
			owner.regionViewer.refresh();
		}
	}

}
