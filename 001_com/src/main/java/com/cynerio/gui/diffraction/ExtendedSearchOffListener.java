/*
 * Turns the extended search option off whenever the control this listener is attached to is
 * selected, whatever the event's details are.
 */
package com.cynerio.gui.diffraction;

import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;

final class ExtendedSearchOffListener extends SelectionAdapter {
	private Dicvol06OptionsPanel parent;

	ExtendedSearchOffListener(Dicvol06OptionsPanel parent) {
		this.parent = parent;
	}

	public final void widgetSelected(final SelectionEvent e) {
		parent.indexingOptions.extendedSearch = false;
	}
}
