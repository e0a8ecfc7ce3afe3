package com.cynerio.gui.diffraction;

import org.eclipse.swt.events.ModifyEvent;
import org.eclipse.swt.events.ModifyListener;

final class ZeroErrorModifyListener implements ModifyListener {
	private Dicvol06OptionsPanel parent;

	ZeroErrorModifyListener(Dicvol06OptionsPanel parent) {
		this.parent = parent;
	}

	/**
	 * Empty or non-numeric text is ignored, so the previous zero-point error
	 * stays in the options.
	 */
	public final void modifyText(final ModifyEvent e) {
		try {
			parent.indexingOptions.zeroError = Double.parseDouble(parent.zeroPointErrorText.getText());
		} catch (NumberFormatException ex) {
			// keep the previous zero-point error
		}
	}
}
