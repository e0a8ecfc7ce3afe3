/*
 * Copies the betaMax field's value into the panel's indexing options on each modify event, so the
 * option follows every edit of that field.
 */
package com.cynerio.gui.diffraction;

import org.eclipse.swt.events.ModifyEvent;
import org.eclipse.swt.events.ModifyListener;

final class BetaMaxModifyListener implements ModifyListener {
	private Dicvol06OptionsPanel parent;

	BetaMaxModifyListener(Dicvol06OptionsPanel parent) {
		this.parent = parent;
	}

	public final void modifyText(final ModifyEvent e) {
		parent.indexingOptions.betaMax = parent.betaMaxField.getValue();
	}
}
