/*
 * Copies the hexagonal button's checked state into the hexagonal search option each time the
 * button is checked or cleared.
 */
package com.cynerio.gui.diffraction;

import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;

final class HexagonalSearchSelectionListener extends SelectionAdapter {
	private Dicvol06OptionsPanel parent;

	HexagonalSearchSelectionListener(Dicvol06OptionsPanel parent) {
		this.parent = parent;
	}

	public final void widgetSelected(final SelectionEvent e) {
		parent.indexingOptions.searchHexagonal = parent.hexagonalButton.getSelection();
	}
}
