/*
 * Copies the orthorhombic button's checked state into the searchOrthorombic indexing option each
 * time the button is checked or cleared.
 */
package com.cynerio.gui.diffraction;

import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;

final class OrthorhombicSearchSelectionListener extends SelectionAdapter {
	private Dicvol06OptionsPanel parent;

	OrthorhombicSearchSelectionListener(Dicvol06OptionsPanel parent) {
		this.parent = parent;
	}

	public final void widgetSelected(final SelectionEvent e) {
		parent.indexingOptions.searchOrthorombic = parent.orthorhombicButton.getSelection();
	}
}
