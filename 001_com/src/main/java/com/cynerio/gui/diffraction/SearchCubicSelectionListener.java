/*
 * Copies the cubic button's selection state into the panel's indexing options each time the button
 * is selected.
 */
package com.cynerio.gui.diffraction;

import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;

final class SearchCubicSelectionListener extends SelectionAdapter {
	private Dicvol06OptionsPanel parent;

	SearchCubicSelectionListener(Dicvol06OptionsPanel parent) {
		this.parent = parent;
	}

	public final void widgetSelected(final SelectionEvent e) {
		// The option is set from the button's current state, not toggled.
		parent.indexingOptions.searchCubic = parent.cubicButton.getSelection();
	}
}
