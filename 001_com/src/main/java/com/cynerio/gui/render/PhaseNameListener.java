/*
 * Copies the short-label text field into the phase's short label on every text change, so the
 * phase stays in step with the field.
 */
package com.cynerio.gui.render;

import org.eclipse.swt.events.ModifyEvent;
import org.eclipse.swt.events.ModifyListener;

final class PhaseNameListener implements ModifyListener {
	private PhaseEditor owner;

	PhaseNameListener(PhaseEditor owner) {
		this.owner = owner;
	}

	@Override
	public  final void modifyText(ModifyEvent e) {
		owner.phase.shortLabel.setValue(owner.shortLabelText.getText());
	}

}
