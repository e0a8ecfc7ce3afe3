package com.cynerio.gui.editor;

import org.eclipse.swt.events.ModifyEvent;
import org.eclipse.swt.events.ModifyListener;

final class LabelModifyListener implements ModifyListener {

	private LabelTextPanel panel;

	LabelModifyListener(LabelTextPanel panel) {
		this.panel = panel;
	}

	@Override
	public void modifyText(ModifyEvent e) {


		if (panel.base == null) {
			return;
		}

		String label = panel.textField.getText();

		// Writes the text into the node on every change. Nothing is written while the panel
		// has no node.
		panel.base.setLabel(label);
	}
}
