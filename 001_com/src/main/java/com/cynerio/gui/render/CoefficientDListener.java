/*
 * Copies the fourth coefficient field of a SlicePlanePanel into the plane's D value on every text
 * change.
 */
package com.cynerio.gui.render;

import org.eclipse.swt.events.ModifyEvent;
import org.eclipse.swt.events.ModifyListener;

final class CoefficientDListener implements ModifyListener {
	private SlicePlanePanel panel;

	CoefficientDListener(SlicePlanePanel panel) {
		this.panel = panel;
	}

	public final void modifyText(ModifyEvent arg0) {
		try {
			// Parsing also accepts "NaN" and "Infinity", and those values are passed to setD
			// unchanged.
			double d = Double.parseDouble(panel.coefficientDText.getText());
			panel.plane.setD(d);
		} catch (NumberFormatException nfe) {
			// non-numeric input keeps the previous value
		}
	}
}
