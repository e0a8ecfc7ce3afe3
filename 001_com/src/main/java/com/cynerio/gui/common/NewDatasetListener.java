/*
 * Handles the new-dataset radio: it stores the radio state in the shared selection and disables
 * the combo, because no existing dataset applies.
 */
package com.cynerio.gui.common;

import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;

final class NewDatasetListener extends SelectionAdapter {
	private DatasetOptionsPanel panel;

	NewDatasetListener(DatasetOptionsPanel panel) {
		this.panel = panel;
	}

	public final void widgetSelected(SelectionEvent e) {
		this.panel.state.addToNewDataset = this.panel.existingButton.getSelection();
		this.panel.datasetCombo.setEnabled(false);
	}
}
