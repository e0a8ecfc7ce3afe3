/*
 * Copies the label field's value into the panel's SimulatedDataSettings on each text change, but
 * only when settings are attached.
 */
package com.cynerio.gui.common;

import org.eclipse.swt.events.ModifyEvent;
import org.eclipse.swt.events.ModifyListener;

final class LabelTextListener implements ModifyListener {
	
	private SimulatedDataPanel panel;

	LabelTextListener(SimulatedDataPanel panel) {
		this.panel = panel;
	}

	@Override
	public final void modifyText(ModifyEvent e) {
		
		String value = (String) panel.labelField.value;
		
		if (panel.data != null) {
			// Null, empty or whitespace-only input is ignored, so the settings keep their previous
			// label rather than becoming blank.
			if (value != null && value.trim().length() != 0) {
				panel.data.label = value;
			}
		}
		
	}
	
}
