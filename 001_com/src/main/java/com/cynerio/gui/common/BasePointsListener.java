/*
 * Reacts to the filter-width spinner of SavitzkyGolayPanel by storing the new point count in the
 * panel's filter, lowering the polynomial degree first when needed, then notifying the panel's
 * listeners.
 */
package com.cynerio.gui.common;

import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;
import com.cynerio.gui.controls.ValueEvent;

final class BasePointsListener extends SelectionAdapter {

	private SavitzkyGolayPanel panel;
	
	BasePointsListener(SavitzkyGolayPanel panel) {
		this.panel = panel;
	}
	
	@Override
	public final void widgetSelected(SelectionEvent e) {

		int points = panel.basePointsSpinner.getSelection();
		
		// Keeps the degree at most twice the point count; e.g. 2 points with degree 5 gives 4 < 5,
		// so both the filter degree and its spinner become 4 before the count is stored.
		if (2 * points < panel.filter.getPolynomialDegree()) {
			panel.filter.setPolynomialDegree(2 * points);
			panel.polynomialSpinner.setSelection(2 * points);
		}
		
		panel.filter.setBasePointsNumber(points);
		// The event carries the count read back from the filter, not the spinner value.
		panel.notifyListeners(new ValueEvent(Integer.valueOf(panel.filter.getBasePointsNumber())));
		
	}

}
