/*
 * Copies each edit of the interpolation range field into the panel's RangeInterpolator and
 * announces the interval stored in the interpolator to the panel's listeners.
 */
package com.cynerio.gui.common;

import org.eclipse.swt.events.ModifyEvent;
import org.eclipse.swt.events.ModifyListener;
import com.cynerio.gui.controls.DecimalField;
import com.cynerio.gui.controls.ValueEvent;

final class InterpolationIntervalListener implements ModifyListener {
	
	private InterpolationPanel panel;
	private final DecimalField field;
	
	InterpolationIntervalListener(InterpolationPanel panel, DecimalField field) {
		this.panel = panel;
		this.field = field;
	}
	
	@Override
	public final void modifyText(ModifyEvent e) {
		
		// A ModifyListener runs on every text change, so the interpolator is updated at each
		// keystroke while the user is still typing.
		panel.interpolator.setRangeInterval(field.getValue());
		panel.notifyListeners(new ValueEvent(Double.valueOf(panel.interpolator.getRangeInterval())));
		
	}
	
}
