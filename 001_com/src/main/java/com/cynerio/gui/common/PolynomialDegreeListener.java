/*
 * Reacts to the polynomial order spinner of SavitzkyGolayPanel by storing the new degree in the
 * filter, raising the point count first when needed, then notifying the panel's listeners.
 */
package com.cynerio.gui.common;

import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;
import com.cynerio.gui.controls.ValueEvent;

final class PolynomialDegreeListener extends SelectionAdapter {

	private SavitzkyGolayPanel panel;
	
	PolynomialDegreeListener(SavitzkyGolayPanel panel) {
		this.panel = panel;
	}
	
	@Override
	public final void widgetSelected(SelectionEvent e) {
		
		int degree = panel.polynomialSpinner.getSelection();
		
		// Keeps twice the point count at least the degree; e.g. 2 points with degree 5 gives 4 <
		// 5, so the count and its spinner become 5 / 2 + 1 = 3 by integer division, and 6 covers
		// 5.
		if (2 * panel.filter.getBasePointsNumber() < degree) {
			panel.filter.setBasePointsNumber(degree / 2 + 1);
			panel.basePointsSpinner.setSelection(degree / 2 + 1);
		}
		
		panel.filter.setPolynomialDegree(degree);
		// The event carries the degree read back from the filter.
		panel.notifyListeners(new ValueEvent(Integer.valueOf(panel.filter.getPolynomialDegree())));
		
	}
	
}
