/*
 * Handles the existing-dataset radio: it stores the radio state in the shared selection and
 * enables the dataset combo.
 */
package com.cynerio.gui.common;

import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;

final class ExistingDatasetListener extends SelectionAdapter {
	private DatasetOptionsPanel panel;

	ExistingDatasetListener(DatasetOptionsPanel panel) {
		this.panel = panel;
	}

	public final void widgetSelected(SelectionEvent e) {
		this.panel.state.addToNewDataset = this.panel.existingButton.getSelection();
		// Re-enables the combo that NewDatasetListener disables.
		this.panel.datasetCombo.setEnabled(true);
	}
}
