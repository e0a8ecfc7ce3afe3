/*
 * Parses the required figure-of-merit text into minFOM on each edit. "10" stores 10.0, and an
 * empty field fails to parse, so the earlier minimum stays.
 */
package com.cynerio.gui.diffraction;

import org.eclipse.swt.events.ModifyEvent;
import org.eclipse.swt.events.ModifyListener;

final class MinFomModifyListener implements ModifyListener {
	private Dicvol06OptionsPanel parent;

	MinFomModifyListener(Dicvol06OptionsPanel parent) {
		this.parent = parent;
	}

	public final void modifyText(final ModifyEvent e) {
		try {
			parent.indexingOptions.minFOM = Double.parseDouble(parent.requiredFomText.getText());
		} catch (NumberFormatException ex) {
			// keep the previous value until the text parses
		}
	}
}
