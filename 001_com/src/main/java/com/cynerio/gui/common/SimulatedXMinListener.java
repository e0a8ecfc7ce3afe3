/*
 * Copies the X min field's value into the panel's settings on every text change, but only when
 * settings are attached.
 */
package com.cynerio.gui.common;

import org.eclipse.swt.events.ModifyEvent;
import org.eclipse.swt.events.ModifyListener;

final class SimulatedXMinListener implements ModifyListener {
	
	private SimulatedDataPanel panel;
	
	SimulatedXMinListener(SimulatedDataPanel panel) {
		this.panel = panel;
	}
	
	@Override
	public final void modifyText(ModifyEvent e) {
		
		// Without attached settings the edit is dropped and not kept for later.
		if (panel.data != null) {
			panel.data.xMin = panel.xMinField.getValue();
		}
		
	}

}
