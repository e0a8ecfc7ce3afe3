/*
 * On every edit of the max field, replaces the data set's active domain with a new pair that keeps
 * the current min and takes the field's value as max.
 */
package com.cynerio.gui.common;

import org.eclipse.swt.events.ModifyEvent;
import org.eclipse.swt.events.ModifyListener;
import org.solnolix.core.utils.DoublePair;
import org.solnolix.powder.data.DataSet;

final
class MaxModifyListener2 implements ModifyListener {

	private DatasetPropertiesComposite owner;
	private final DataSet dataSet;

	MaxModifyListener2(DatasetPropertiesComposite owner, DataSet dataSet) {
		this.owner = owner;
		this.dataSet = dataSet;
	}

	@Override
	public final void modifyText(ModifyEvent e) {
		// Min is read from the stored domain rather than the min field, so only the upper bound
		// changes here.
		final double min = dataSet.getActiveDomain().getMin();
		final double max = owner.maxField.getValue();

		dataSet.setActiveDomain(new DoublePair(min, max));

	}

}
