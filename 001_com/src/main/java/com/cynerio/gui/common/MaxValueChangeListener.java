/*
 * Broadcasts DATASET_CHANGED, carrying the data set, whenever the max field reports a value
 * change. The domain itself is updated by MaxModifyListener2, not here.
 */
package com.cynerio.gui.common;

import com.cynerio.gui.controls.ValueEvent;
import com.cynerio.gui.controls.ValueListener;

import org.solnolix.core.observer.Message;
import org.solnolix.core.observer.MessageService;
import org.solnolix.powder.data.DataSet;

final
class MaxValueChangeListener implements ValueListener {

	private DatasetPropertiesComposite owner;
	private final DataSet dataSet;

	MaxValueChangeListener(DatasetPropertiesComposite owner, DataSet dataSet) {
		this.owner = owner;
		this.dataSet = dataSet;
	}

	@Override
	public final void onValueChanged(ValueEvent event) {
		// The message goes through the MessageService singleton, with this listener as its source.
		MessageService.getInstance().notifyObservers(new Message(this, DataSet.Events.DATASET_CHANGED, dataSet));
	}

}
