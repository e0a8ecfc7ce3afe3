/*
 * Reset button handler that restores the data set's default active domain, copies its bounds into
 * the min and max fields and broadcasts DATASET_CHANGED with the data set.
 */
package com.cynerio.gui.common;

import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;
import org.solnolix.core.observer.Message;
import org.solnolix.core.observer.MessageService;
import org.solnolix.core.utils.DoublePair;
import org.solnolix.powder.data.DataSet;

final
class ResetDomainListener extends SelectionAdapter {

	private DatasetPropertiesComposite owner;
	private final DataSet dataSet;

	ResetDomainListener(DatasetPropertiesComposite owner, DataSet dataSet) {
		this.owner = owner;
		this.dataSet = dataSet;
	}

	@Override
	public final void widgetSelected(SelectionEvent e) {
		dataSet.resetActiveDomain();
		// The domain is read after the reset, so the fields show the restored bounds.
		final DoublePair domain = dataSet.getActiveDomain();
		// Setting the fields can trigger their modify listeners, which write these same bounds
		// back into the domain.
		owner.minField.setValue(domain.getMin());
		owner.maxField.setValue(domain.getMax());
		MessageService.getInstance().notifyObservers(new Message(this, DataSet.Events.DATASET_CHANGED, dataSet));
	}

}
