package com.cynerio.gui.diffraction;

import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;

/**
 * Enables or disables the monoclinic search in the indexing options according
 * to the monoclinic button.
 */
final class MonoclinicSearchSelectionListener extends SelectionAdapter {
	private Dicvol06OptionsPanel parent;

	MonoclinicSearchSelectionListener(Dicvol06OptionsPanel parent) {
		this.parent = parent;
	}

	/**
	 * Reads the button state instead of flipping the flag, so repeated events cannot leave the
	 * option and the button disagreeing.
	 */
	public final void widgetSelected(final SelectionEvent e) {
		parent.indexingOptions.searchMonoclinic = parent.monoclinicButton.getSelection();
	}
}
