/*
 * Builds the properties form for one data set as three stacked groups: a label editor, an
 * instrument combo filled from the project's Instrument nodes, and a data-range row with min and
 * max decimal fields and a reset button. Each widget is wired to a small listener class that holds
 * this composite and the data set. The modify listeners write an edited bound into the active
 * domain, and the value listeners broadcast DATASET_CHANGED. minField and maxField are
 * package-visible so that those listeners and the reset handler can read and rewrite them.
 */
package com.cynerio.gui.common;

import com.cynerio.base.Project;
import com.cynerio.gui.controls.DecimalField;
import com.cynerio.gui.editor.LabelTextPanel;

import java.util.List;

import org.eclipse.swt.SWT;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Combo;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Group;
import org.eclipse.swt.widgets.Label;
import org.solnolix.core.base.BaseUtils;
import org.solnolix.core.base.IBase;
import org.solnolix.core.utils.DoublePair;
import org.solnolix.powder.data.DataSet;
import org.solnolix.powder.data.Instrument;

/**
 * Properties panel of a data set: label, instrument and active data range.
 */
public
final class DatasetPropertiesComposite extends Composite {

	DecimalField		minField;
	DecimalField		maxField;
	/**
	 * Starting text for both decimal fields, replaced at once by the domain's actual bounds.
	 */
	private String		initialText	= "0.000";

	/**
	 * Constructs the properties panel for the given data set.
	 */
	public DatasetPropertiesComposite(Composite parent, int style, DataSet dataSet) {
		super(parent, style);
		setLayout(new GridLayout(1, false));

		// label panel
		final Group labelGroup = new Group(this, SWT.NONE);
		labelGroup.setText("General");
		labelGroup.setLayout(new GridLayout(1, false));
		labelGroup.setLayoutData(new GridData(SWT.FILL, SWT.FILL, true, false, 1, 1));
		final LabelTextPanel labelPanel = new LabelTextPanel(labelGroup, SWT.NONE, dataSet);
		labelPanel.setLayoutData(new GridData(SWT.FILL, SWT.CENTER, true, false, 1, 1));

		// setup panel
		final Group setupGroup = new Group(this, SWT.NONE);
		setupGroup.setLayoutData(new GridData(SWT.FILL, SWT.CENTER, true, false, 1, 1));
		setupGroup.setText("Setup");
		setupGroup.setLayout(new GridLayout(2, false));

		final Label sourceLabel = new Label(setupGroup, SWT.NONE);
		sourceLabel.setText("Instrument");

		final Combo combo = new Combo(setupGroup, SWT.READ_ONLY);
		combo.setLayoutData(new GridData(SWT.FILL, SWT.CENTER, true, false, 1, 1));
		combo.addSelectionListener(new InstrumentSelectionListener(this, combo, dataSet));

		// Every Instrument node reachable from the project singleton becomes one combo item.
		final List<IBase> instruments = BaseUtils.getNodes(Project.getInstance(), Instrument.class);
		for (final IBase instrument : instruments) {
			combo.add(instrument.getLabel());
			// Each instrument object is stored under its label as key, which is how
			// InstrumentSelectionListener finds it from the combo text. Two instruments with the
			// same label share one key, and the later one wins.
			combo.setData(instrument.getLabel(), instrument);
		}
		// If the data set has no instrument, the combo is left with no selection.
		if (dataSet.getInstrument() != null) {
			combo.setText(dataSet.getInstrument().getLabel());
		}

		final Group angleGroup = new Group(this, SWT.NONE);
		// The five columns hold the Min label, min field, Max label, max field and reset button in
		// one row.
		angleGroup.setLayout(new GridLayout(5, false));
		angleGroup.setLayoutData(new GridData(SWT.FILL, SWT.FILL, true, true, 1, 1));
		angleGroup.setText("Data range");

		final DoublePair domain = dataSet.getActiveDomain();

		final Label minLabel = new Label(angleGroup, SWT.NONE);
		final GridData gridLblXMin = new GridData(SWT.RIGHT, SWT.CENTER, false, false, 1, 1);
		gridLblXMin.widthHint = 40;
		minLabel.setLayoutData(gridLblXMin);
		minLabel.setText("Min");
		minField = new DecimalField(angleGroup, initialText);
		minField.addListener(new MinValueChangeListener(this, dataSet));
		// Each field gets two listeners: the ModifyListener writes the domain on every text edit,
		// and the ValueListener publishes the change.
		minField.getTextField().addModifyListener(new MinModifyListener2(this, dataSet));
		((GridData) minField.getTextField().getLayoutData()).widthHint = 40;
		minField.setLayoutData(new GridData(SWT.FILL, SWT.CENTER, true, false, 1, 1));
		// Set after the listeners are attached, so if setValue modifies the text,
		// MinModifyListener2 writes the same min back into the domain.
		minField.setValue(domain.getMin());

		final Label maxLabel = new Label(angleGroup, SWT.NONE);
		final GridData gridLblXMax = new GridData(SWT.RIGHT, SWT.CENTER, false, false, 1, 1);
		gridLblXMax.widthHint = 40;
		maxLabel.setLayoutData(gridLblXMax);
		maxLabel.setText("Max");
		maxField = new DecimalField(angleGroup, initialText);
		maxField.addListener(new MaxValueChangeListener(this, dataSet));
		maxField.getTextField().addModifyListener(new MaxModifyListener2(this, dataSet));
		((GridData) maxField.getTextField().getLayoutData()).widthHint = 40;
		maxField.setLayoutData(new GridData(SWT.FILL, SWT.CENTER, true, false, 1, 1));
		maxField.setValue(domain.getMax());

		final Button resetDomainButton = new Button(angleGroup, SWT.NONE);
		// Reset restores the data set's default domain and rewrites both fields from it.
		resetDomainButton.addSelectionListener(new ResetDomainListener(this, dataSet));
		resetDomainButton.setText("Reset...");

	}

	/**
	 * Empty override, so SWT's subclass check does nothing for this composite.
	 */
	@Override
	protected
	final void checkSubclass() {
	}

}
