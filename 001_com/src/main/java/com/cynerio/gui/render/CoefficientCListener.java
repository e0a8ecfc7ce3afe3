/*
 * Copies the third coefficient field of a SlicePlanePanel into the plane's C value on every text
 * change.
 */
package com.cynerio.gui.render;

import org.eclipse.swt.events.ModifyEvent;
import org.eclipse.swt.events.ModifyListener;

final class CoefficientCListener implements ModifyListener {
	private SlicePlanePanel panel;

	CoefficientCListener(SlicePlanePanel panel) {
		this.panel = panel;
	}

	public final void modifyText(ModifyEvent arg0) {
		try {
			// Typing "0.5" sets 0.5; the field keeps showing the user's own text rather than a
			// reformatted value.
			double d = Double.parseDouble(panel.coefficientCText.getText());
			panel.plane.setC(d);
		} catch (NumberFormatException nfe) {
			// non-numeric input keeps the previous value
		}
	}
}
