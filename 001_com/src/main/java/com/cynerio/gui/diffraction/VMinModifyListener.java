/*
 * Copies the minimum-volume field's value into the vMin indexing option on each modify event,
 * keeping the two in step.
 */
package com.cynerio.gui.diffraction;

import org.eclipse.swt.events.ModifyEvent;
import org.eclipse.swt.events.ModifyListener;

final class VMinModifyListener implements ModifyListener {
	private Dicvol06OptionsPanel parent;

	VMinModifyListener(Dicvol06OptionsPanel parent) {
		this.parent = parent;
	}

	public final void modifyText(final ModifyEvent e) {
		parent.indexingOptions.vMin = parent.volumeMinField.getValue();
	}
}
