/*
 * Handles a baseline model change: it prints a trace line, tells the panel's listeners that
 * something changed, then reloads the min value field from the remover.
 */
package com.cynerio.gui.common;

import org.eclipse.swt.widgets.Event;
import org.eclipse.swt.widgets.Listener;
import com.cynerio.gui.controls.ValueEvent;

final class BaselineTypeListener implements Listener {
	
	private BaselinePanel panel;

	BaselineTypeListener(BaselinePanel panel) {
		this.panel = panel;
	}
	
	@Override
	public final void handleEvent(Event event) {
		
		System.out.println("Baseline selection changed!!");
		// The event always carries 0, so receivers learn only that the model changed, not which
		// one was chosen.
		panel.notifyListeners(new ValueEvent(Integer.valueOf(0)));
		
		// Update min Y display
		panel.minValueField.setValue(panel.remover.getMinYValue());
		
	}
	
}
