package com.cynerio.gui.diffraction;

import org.eclipse.swt.events.ModifyEvent;
import org.eclipse.swt.events.ModifyListener;

final class PeakPosErrorModifyListener implements ModifyListener {
	private Dicvol06OptionsPanel parent;

	PeakPosErrorModifyListener(Dicvol06OptionsPanel parent) {
		this.parent = parent;
	}

	/**
	 * Empty or non-numeric text is ignored, so the previous peak position error
	 * stays unchanged.
	 */
	public final void modifyText(final ModifyEvent e) {
		try {
			parent.indexingOptions.peakPosError = Double.parseDouble(parent.peakPosErrorText.getText());
		} catch (NumberFormatException ex) {
			// keep the previous value until the text parses
		}
	}
}
