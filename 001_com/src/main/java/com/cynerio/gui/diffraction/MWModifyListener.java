/*
 * Parses the molecular weight text into the MW option on each edit. "250" stores 250.0, while
 * partial text such as "-" throws inside and leaves MW unchanged.
 */
package com.cynerio.gui.diffraction;

import org.eclipse.swt.events.ModifyEvent;
import org.eclipse.swt.events.ModifyListener;

final class MWModifyListener implements ModifyListener {
	private Dicvol06OptionsPanel parent;

	MWModifyListener(Dicvol06OptionsPanel parent) {
		this.parent = parent;
	}

	public final void modifyText(final ModifyEvent e) {
		try {
			parent.indexingOptions.MW = Double.parseDouble(parent.molecularWeightText.getText());
		} catch (NumberFormatException ex) {
			// keep the previous value until the text parses
		}
	}
}
