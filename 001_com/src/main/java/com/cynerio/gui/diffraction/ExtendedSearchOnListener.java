/*
 * Turns the extended search option on whenever its control is selected. Together with the off
 * listener, the control selected last decides the option.
 */
package com.cynerio.gui.diffraction;

import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;

final class ExtendedSearchOnListener extends SelectionAdapter {
	private Dicvol06OptionsPanel parent;

	ExtendedSearchOnListener(Dicvol06OptionsPanel parent) {
		this.parent = parent;
	}

	public final void widgetSelected(final SelectionEvent e) {
		parent.indexingOptions.extendedSearch = true;
	}
}
