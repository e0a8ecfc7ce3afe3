/*
 * Parses the lines-to-use text as an integer into nLines on each edit. "20" stores 20, while
 * "20.5" or an empty field fails and leaves the count unchanged.
 */
package com.cynerio.gui.diffraction;

import org.eclipse.swt.events.ModifyEvent;
import org.eclipse.swt.events.ModifyListener;

final class NLinesModifyListener implements ModifyListener {
	private Dicvol06OptionsPanel parent;

	NLinesModifyListener(Dicvol06OptionsPanel parent) {
		this.parent = parent;
	}

	public final void modifyText(final ModifyEvent e) {
		try {
			parent.indexingOptions.nLines = Integer.parseInt(parent.linesToUseText.getText());
		} catch (NumberFormatException ex) {
			// keep the previous value until the text parses
		}
	}
}
