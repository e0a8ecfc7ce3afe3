/*
 * Copies each edit of the x max field into the panel's RangeInterpolator and then notifies the
 * panel's listeners with the x max value read back from the interpolator.
 */
package com.cynerio.gui.common;

import org.eclipse.swt.events.ModifyEvent;
import org.eclipse.swt.events.ModifyListener;
import com.cynerio.gui.controls.DecimalField;
import com.cynerio.gui.controls.ValueEvent;

final class InterpolationXMaxListener implements ModifyListener {
	
	private InterpolationPanel panel;
	private final DecimalField field;
	
	InterpolationXMaxListener(InterpolationPanel panel, DecimalField field) {
		this.panel = panel;
		this.field = field;
	}
		
	@Override
	public final void modifyText(ModifyEvent e) {
		
		// Runs on every text change, so the interpolator follows the field keystroke by keystroke.
		panel.interpolator.setXMax(field.getValue());
		panel.notifyListeners(new ValueEvent(Double.valueOf(panel.interpolator.getXMax())));
		
	}
	
}
