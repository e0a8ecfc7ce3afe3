/*
 * When the min field reports a new value, logs it to stderr and broadcasts DATASET_CHANGED with
 * the data set through the MessageService singleton. The domain change itself is made by
 * MinModifyListener2.
 */
package com.cynerio.gui.common;

import com.cynerio.gui.controls.ValueEvent;
import com.cynerio.gui.controls.ValueListener;

import org.solnolix.core.observer.Message;
import org.solnolix.core.observer.MessageService;
import org.solnolix.powder.data.DataSet;

final
class MinValueChangeListener implements ValueListener {

	private DatasetPropertiesComposite owner;
	private final DataSet dataSet;

	MinValueChangeListener(DatasetPropertiesComposite owner, DataSet dataSet) {
		this.owner = owner;
		this.dataSet = dataSet;
	}

	@Override
	public final void onValueChanged(ValueEvent event) {
		System.err.println(" ^^^ DatasetPropertiesComposite: textXMin: valueChanged = " + owner.minField.getValue());
		// The message source is this listener, not the composite.
		MessageService.getInstance().notifyObservers(new Message(this, DataSet.Events.DATASET_CHANGED, dataSet));
	}

}
