/*
 * Copies each edit of the X offset field into the panel's ScaleOffsetOperation and notifies the
 * panel's listeners with the X offset read back from the operation.
 */
package com.cynerio.gui.common;

import org.eclipse.swt.events.ModifyEvent;
import org.eclipse.swt.events.ModifyListener;
import com.cynerio.gui.controls.DecimalField;
import com.cynerio.gui.controls.ValueEvent;

final class XOffsetListener implements ModifyListener {
	
	private ScaleOffsetPanel panel;
	private final DecimalField field;
	
	XOffsetListener(ScaleOffsetPanel panel, DecimalField field) {
		this.panel = panel;
		this.field = field;
	}
	
	@Override
	public final void modifyText(ModifyEvent e) {
		
		// Runs on every text change, so the operation is updated at each keystroke while the user
		// is typing.
		panel.operation.setXOffsetFactor(field.getValue());
		panel.notifyListeners(new ValueEvent(Double.valueOf(panel.operation.getXOffsetFactor())));
		
	}
	
}
