/*
 * Parses the spurious-lines text as an integer into nSpurious on each edit. "2" stores 2, while
 * "2.0" or an empty field fails to parse and leaves the count unchanged.
 */
package com.cynerio.gui.diffraction;

import org.eclipse.swt.events.ModifyEvent;
import org.eclipse.swt.events.ModifyListener;

final class NSpuriousModifyListener implements ModifyListener {
	private Dicvol06OptionsPanel parent;

	NSpuriousModifyListener(Dicvol06OptionsPanel parent) {
		this.parent = parent;
	}

	public final void modifyText(final ModifyEvent e) {
		try {
			parent.indexingOptions.nSpurious = Integer.parseInt(parent.spuriousLinesText.getText());
		} catch (NumberFormatException ex) {
			// keep the previous value until the text parses
		}
	}
}
