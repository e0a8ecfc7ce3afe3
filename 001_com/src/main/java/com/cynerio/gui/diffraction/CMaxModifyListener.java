/*
 * Copies the cMax field's value into the panel's indexing options on each modify event, keeping
 * that option in step with the field.
 */
package com.cynerio.gui.diffraction;

import org.eclipse.swt.events.ModifyEvent;
import org.eclipse.swt.events.ModifyListener;

final class CMaxModifyListener implements ModifyListener {
	CMaxModifyListener(Dicvol06OptionsPanel parent) {
		this.parent = parent;
	}

	private Dicvol06OptionsPanel parent;

	public final void modifyText(final ModifyEvent e) {
		parent.indexingOptions.cMax = parent.cMaxField.getValue();
	}
}
