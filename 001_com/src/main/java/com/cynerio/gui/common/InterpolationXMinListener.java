/*
 * Copies each edit of the x min field into the panel's RangeInterpolator and then notifies the
 * panel's listeners with the x min value read back from the interpolator.
 */
package com.cynerio.gui.common;

import org.eclipse.swt.events.ModifyEvent;
import org.eclipse.swt.events.ModifyListener;
import com.cynerio.gui.controls.DecimalField;
import com.cynerio.gui.controls.ValueEvent;

final class InterpolationXMinListener implements ModifyListener {
	
	private InterpolationPanel panel;
	private final DecimalField field;
	
	InterpolationXMinListener(InterpolationPanel panel, DecimalField field) {
		this.panel = panel;
		this.field = field;
	}
	
	@Override
	public final void modifyText(ModifyEvent e) {
		
		// Runs on every text change, so the interpolator follows the field keystroke by keystroke.
		panel.interpolator.setXMin(field.getValue());
		panel.notifyListeners(new ValueEvent(Double.valueOf(panel.interpolator.getXMin())));
		
	}
	
}
