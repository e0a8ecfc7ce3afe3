/*
 * Copies the refine-zero button's checked state into the indexing options each time the button is
 * checked or cleared.
 */
package com.cynerio.gui.diffraction;

import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;

final class RefineZeroSelectionListener2 extends SelectionAdapter {
	private Dicvol06OptionsPanel parent;

	RefineZeroSelectionListener2(Dicvol06OptionsPanel parent) {
		this.parent = parent;
	}

	public final void widgetSelected(final SelectionEvent e) {
		parent.indexingOptions.refineZero = parent.refineZeroButton.getSelection();
	}
}
