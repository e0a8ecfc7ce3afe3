package com.cynerio.gui.diffraction;

import org.eclipse.swt.events.ModifyEvent;
import org.eclipse.swt.events.ModifyListener;

final class DensityModifyListener implements ModifyListener {
	private Dicvol06OptionsPanel parent;

	DensityModifyListener(Dicvol06OptionsPanel parent) {
		this.parent = parent;
	}

	/**
	 * Empty or non-numeric text is ignored, so the previous density stays in the
	 * options.
	 */
	public final void modifyText(final ModifyEvent e) {
		try {
			parent.indexingOptions.density = Double.parseDouble(parent.measuredDensityText.getText());
		} catch (NumberFormatException ex) {
			// keep the previous density
		}
	}
}
