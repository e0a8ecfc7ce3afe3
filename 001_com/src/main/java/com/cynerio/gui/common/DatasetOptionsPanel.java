/*
 * Builds the page where the user chooses whether results go to a new dataset or to an existing
 * one, and which existing one. It reads the original dataset and the candidate list from a shared
 * DatasetSelection. Its radio and combo listeners write the user's choices back into that object
 * through the package-visible existingButton and datasetCombo.
 */
package com.cynerio.gui.common;

import java.util.List;

import org.eclipse.swt.SWT;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Combo;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Group;
import org.eclipse.swt.widgets.Label;
import org.solnolix.core.base.IBase;
import org.solnolix.powder.data.DataSet;

public final class DatasetOptionsPanel extends Composite {

	DatasetSelection state = null;
	private Label dataInfoLabel;
	private Group optionsGroup;
	Button existingButton;
	private Button newButton;
	Combo datasetCombo;

	public DatasetOptionsPanel(Composite parent, int style, DatasetSelection state) {
		super(parent, SWT.NONE);
		this.state = state;
		setLayout(new GridLayout(1, false));

		Group infoGroup = new Group(this, SWT.NONE);
		infoGroup.setLayout(new GridLayout(2, false));
		infoGroup.setLayoutData(new GridData(SWT.FILL, SWT.CENTER, true, false, 1, 1));
		infoGroup.setText("Dataset information");

		new Label(infoGroup, SWT.NONE);
		this.dataInfoLabel = new Label(infoGroup, SWT.NONE);
		dataInfoLabel.setLayoutData(new GridData(SWT.FILL, SWT.CENTER, true, false, 1, 1));
		// The count picks the wording: 0 gives a warning, 1 the singular text, and 7 gives "7
		// patterns in dataset".
		int patternNumber = this.state.originalDataset.getPatternNumber();
		if (patternNumber == 0) {
			dataInfoLabel.setText("No data found in dataset!");
		} else if (patternNumber == 1) {
			dataInfoLabel.setText("1 pattern in dataset");
		} else {
			dataInfoLabel.setText(this.state.originalDataset.getPatternNumber() + " patterns in dataset");
		}

		this.optionsGroup = new Group(this, SWT.NONE);
		this.optionsGroup.setLayout(new GridLayout(1, false));
		this.optionsGroup.setLayoutData(new GridData(SWT.FILL, SWT.CENTER, true, false, 1, 1));
		this.optionsGroup.setText("Options");

		// Both radios sit in optionsGroup, so SWT keeps only one of them selected at a time;
		// "existing" starts selected.
		newButton = new Button(optionsGroup, SWT.RADIO);
		newButton.addSelectionListener(new NewDatasetListener(this));

		newButton.setText("Add to new dataset");

		existingButton = new Button(optionsGroup, SWT.RADIO);
		existingButton.addSelectionListener(new ExistingDatasetListener(this));
		existingButton.setSelection(true);
		existingButton.setText("Add to existing dataset:");

		// The combo is a child of the panel itself, not of optionsGroup, so it sits outside the
		// options group.
		datasetCombo = new Combo(this, SWT.READ_ONLY);
		datasetCombo.setLayoutData(new GridData(SWT.FILL, SWT.CENTER, true, false, 1, 1));
		datasetCombo.addSelectionListener(new DatasetComboListener(this, state));
		for (IBase base : (List<IBase>) this.state.datasets) {
			datasetCombo.add(base.getLabel());
			// Each label also serves as the key for its dataset, so if two datasets share a label
			// the later one wins the lookup.
			datasetCombo.setData(base.getLabel(), base);
		}
		// getActiveDataset falls back to the first dataset, so the combo shows a label even while
		// selectedDataset is still null.
		if (this.state.getActiveDataset() != null) {
			datasetCombo.setText(this.state.getActiveDataset().getLabel());
		} else if (this.state.datasets.size() > 0) {
			DataSet set = (DataSet) this.state.datasets.get(0);
			datasetCombo.setText(set.getLabel());
			this.state.selectedDataset = set;
		}

		// With no datasets, the existing-dataset radio and the combo are disabled.
		if ((state.datasets == null) || (state.datasets.size() == 0)) {
			existingButton.setSelection(false);
			existingButton.setEnabled(false);
			datasetCombo.setEnabled(false);
		}
	}

	protected final void checkSubclass() {}
}
