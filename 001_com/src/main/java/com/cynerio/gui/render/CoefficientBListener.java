/*
 * Copies the second coefficient field of a SlicePlanePanel into the plane's B value on every text
 * change.
 */
package com.cynerio.gui.render;

import org.eclipse.swt.events.ModifyEvent;
import org.eclipse.swt.events.ModifyListener;

final class CoefficientBListener implements ModifyListener {
	private SlicePlanePanel panel;

	CoefficientBListener(SlicePlanePanel panel) {
		this.panel = panel;
	}

	public final void modifyText(ModifyEvent arg0) {
		try {
			// Double.parseDouble trims surrounding whitespace and accepts forms such as "1e3",
			// which sets 1000.0.
			double d = Double.parseDouble(panel.coefficientBText.getText());
			panel.plane.setB(d);
		} catch (NumberFormatException nfe) {
			// non-numeric input keeps the previous value
		}
	}
}
