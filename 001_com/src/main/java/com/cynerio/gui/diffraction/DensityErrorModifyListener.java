/*
 * Parses the density error text into the indexing options on each edit. Typing "1." then "1.5"
 * stores 1.0 then 1.5, while an empty field throws inside and is ignored.
 */
package com.cynerio.gui.diffraction;

import org.eclipse.swt.events.ModifyEvent;
import org.eclipse.swt.events.ModifyListener;

final class DensityErrorModifyListener implements ModifyListener {
	private Dicvol06OptionsPanel parent;

	DensityErrorModifyListener(Dicvol06OptionsPanel parent) {
		this.parent = parent;
	}

	public final void modifyText(final ModifyEvent e) {
		try {
			parent.indexingOptions.densityError = Double.parseDouble(parent.densityErrorText.getText());
		} catch (NumberFormatException ex) {
			// keep the previous density error
		}
	}
}
