/*
 * Applies the instrument chosen in the properties combo to the data set, using the Instrument
 * object stored on the combo under the selected label.
 */
package com.cynerio.gui.common;

import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.widgets.Combo;
import org.solnolix.powder.data.DataSet;
import org.solnolix.powder.data.Instrument;

final
class InstrumentSelectionListener extends SelectionAdapter {

	private DatasetPropertiesComposite owner;
	private final Combo combo;
	private final DataSet dataSet;

	InstrumentSelectionListener(DatasetPropertiesComposite owner, Combo combo, DataSet dataSet) {
		this.owner = owner;
		this.combo = combo;
		this.dataSet = dataSet;
	}

	@Override
	public final void widgetSelected(SelectionEvent e) {
		// If nothing is stored under the label, getData yields null, the instanceof test fails,
		// and the data set keeps its current instrument.
		final Object object = combo.getData(combo.getText());
		if (object instanceof Instrument) {
			dataSet.setInstrument((Instrument) object);
		}
	}
}
