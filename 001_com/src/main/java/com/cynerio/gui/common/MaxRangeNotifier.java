/*
 * When the max field reports a value change, broadcasts DATASET_CHANGED through the shared
 * MessageService with this notifier as source; observers receive no payload carrying the new
 * value.
 */
package com.cynerio.gui.common;

import org.solnolix.core.observer.Message;
import org.solnolix.core.observer.MessageService;
import org.solnolix.powder.data.DataSet;

import com.cynerio.gui.controls.ValueEvent;
import com.cynerio.gui.controls.ValueListener;

final class MaxRangeNotifier implements ValueListener {
	private RangePanel panel;

	MaxRangeNotifier(RangePanel panel) {
		this.panel = panel;
	}

	@Override
	public final void onValueChanged(ValueEvent event) {
		MessageService.getInstance().notifyObservers(new Message(this, DataSet.Events.DATASET_CHANGED, null));
	}
}
