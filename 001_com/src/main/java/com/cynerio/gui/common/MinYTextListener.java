/*
 * On every text edit of the baseline panel's min-value field, stores the value in the background
 * remover and notifies the panel's listeners.
 */
package com.cynerio.gui.common;

import com.cynerio.gui.controls.ValueEvent;

import org.eclipse.swt.events.ModifyEvent;
import org.eclipse.swt.events.ModifyListener;

final
class MinYTextListener implements ModifyListener {

	private BaselinePanel host;

	MinYTextListener(BaselinePanel host) {
		this.host = host;
	}

	@Override
	public final void modifyText(ModifyEvent event) {
		host.remover.setMinYValue(host.minValueField.getValue());
		// The value is read back from the remover, so listeners receive whatever the remover kept.
		host.notifyListeners(new ValueEvent(host.remover.getMinYValue()));
	}

}
