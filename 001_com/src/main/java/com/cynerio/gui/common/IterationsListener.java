/*
 * Stores the iterations spinner's selection in the panel's SavitzkyGolayFilter, then notifies the
 * panel's listeners with the iteration count read back from the filter.
 */
package com.cynerio.gui.common;

import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;
import com.cynerio.gui.controls.ValueEvent;

final class IterationsListener extends SelectionAdapter {
	
	private SavitzkyGolayPanel panel;
	
	IterationsListener(SavitzkyGolayPanel panel) {
		this.panel = panel;
	}
	
	@Override
	public final void widgetSelected(SelectionEvent e) {
		panel.filter.setIterations(panel.iterationsSpinner.getSelection());
		panel.notifyListeners(new ValueEvent(Integer.valueOf(panel.filter.getIterations())));
	}
	
}
