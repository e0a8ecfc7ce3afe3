/*
 * Counterpart of the max handler: on every edit of the min field, builds a new active domain from
 * the field's value and the data set's current max.
 */
package com.cynerio.gui.common;

import org.eclipse.swt.events.ModifyEvent;
import org.eclipse.swt.events.ModifyListener;
import org.solnolix.core.utils.DoublePair;
import org.solnolix.powder.data.DataSet;

final
class MinModifyListener2 implements ModifyListener {

	private DatasetPropertiesComposite owner;
	private final DataSet dataSet;

	MinModifyListener2(DatasetPropertiesComposite owner, DataSet dataSet) {
		this.owner = owner;
		this.dataSet = dataSet;
	}

	@Override
	public final void modifyText(ModifyEvent e) {
		System.err.println(" $$$ DatasetPropertiesComposite: textXMin: ModifyEvent = "
				+ owner.minField.getValue());
		// The value is read again after the stderr log line.
		final double min = owner.minField.getValue();
		// Max comes from the stored domain, so a domain of (10, 80) with min text 5 becomes (5,
		// 80).
		final double max = dataSet.getActiveDomain().getMax();

		dataSet.setActiveDomain(new DoublePair(min, max));

	}

}
