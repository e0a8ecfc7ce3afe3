/*
 * Copies the dataset chosen in the combo into the shared selection state, finding it through the
 * data stored on the combo under each label.
 */
package com.cynerio.gui.common;

import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;
import org.solnolix.powder.data.DataSet;

final class DatasetComboListener extends SelectionAdapter {
	private DatasetOptionsPanel panel;
	private final DatasetSelection state;

	DatasetComboListener(DatasetOptionsPanel panel, DatasetSelection state) {
		this.panel = panel;
		this.state = state;
	}

	public final void widgetSelected(SelectionEvent e) {
		Object data = this.panel.datasetCombo.getData(this.panel.datasetCombo.getText());
		// Text with no DataSet stored under it leaves the selection unchanged.
		if ((data instanceof DataSet)) {
			this.state.selectedDataset = ((DataSet) data);
		}
	}
}
