/*
 * Builds a form for simulated data options: a Label group with a UniqueLabelField, and a Data
 * interval group laying out three label and field pairs (X min, X max, X step) on one six-column
 * row. Each field has a listener that copies its value into the public data settings, but only
 * when data is not null. The constructor neither creates data nor fills the fields from it, so
 * callers assign data themselves.
 */
package com.cynerio.gui.common;

import org.eclipse.swt.SWT;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Group;
import org.eclipse.swt.widgets.Label;
import com.cynerio.gui.controls.DecimalField;
import com.cynerio.gui.controls.UniqueLabelField;

/**
 * A form to set simulated data options.
 * 
 * @see SimulatedDataSettings
 */
public final class SimulatedDataPanel extends Composite {

	/**
	 * Null until a caller assigns it; while null, the field listeners skip their writes, so edits
	 * made before then are not kept.
	 */
	public SimulatedDataSettings data = null;
	
	/**
	 * Initial texts handed to the DecimalField constructor: two decimals for the range fields,
	 * three for the step.
	 */
	private String defaultRangeText = "0.00";
	private String defaultStepText = "0.000";
	
	public DecimalField xMinField;
	public DecimalField xMaxField;
	public DecimalField xStepField;
	public UniqueLabelField labelField;

	public SimulatedDataPanel(Composite parent, int style) {

		super(parent, SWT.NONE);

		setLayout(new GridLayout(1, false));

		// -------------------------------------------------------------------------------------------- Label field

		Group nameGroup = new Group(this, SWT.NONE);
		nameGroup.setText("Label");
		nameGroup.setLayout(new GridLayout(1, false));
		nameGroup.setLayoutData(new GridData(SWT.FILL, SWT.FILL, true, false, 1, 1));

		labelField = new UniqueLabelField(nameGroup, SWT.NONE);
		// Listens on the label field's inner text widget, so LabelTextListener runs on every edit.
		labelField.text.addModifyListener(new LabelTextListener(this));
		labelField.setLayoutData(new GridData(SWT.FILL, SWT.FILL, true, false, 1, 1));

		// -------------------------------------------------------------------------------------------- Data interval fields

		Group intervalGroup = new Group(this, SWT.NONE);
		intervalGroup.setLayoutData(new GridData(SWT.FILL, SWT.CENTER, true, false, 1, 1));
		intervalGroup.setText("Data interval");
		GridLayout layout = new GridLayout();
		// Six columns hold the three label and field pairs on a single row.
		layout.numColumns = 6;
		intervalGroup.setLayout(layout);

		// ......................................................... x min
		
		Label xMinLabel = new Label(intervalGroup, SWT.NONE);
		xMinLabel.setText("X min");
		
		xMinField = new DecimalField(intervalGroup, defaultRangeText);
		xMinField.minimum = 0.00;
		// The field's range for X min is 0 to 180.
		xMinField.maximum = 180.00;
		xMinField.getTextField().addModifyListener(new SimulatedXMinListener(this));
		((GridData)xMinField.getTextField().getLayoutData()).widthHint = 50;
		// The widthHint just above is set on the inner text field by casting its layout data to
		// GridData, so it relies on DecimalField having given the text a GridData; this line sets
		// the layout data of the DecimalField itself.
		xMinField.setLayoutData(new GridData(SWT.FILL, SWT.CENTER, true, false, 1, 1));
		

		// ......................................................... x max
		
		Label xMaxLabel = new Label(intervalGroup, SWT.NONE);
		xMaxLabel.setText("X max");
		
		xMaxField = new DecimalField(intervalGroup, defaultRangeText);
		xMaxField.minimum = 0.00;
		// Same 0 to 180 range as X min.
		xMaxField.maximum = 180.00;
		xMaxField.getTextField().addModifyListener(new SimulatedXMaxListener(this));
		((GridData)xMaxField.getTextField().getLayoutData()).widthHint = 50;
		xMaxField.setLayoutData(new GridData(SWT.FILL, SWT.CENTER, true, false, 1, 1));
		
		
		// ......................................................... x spacing
		
		Label intervalLabel = new Label(intervalGroup, SWT.NONE);
		intervalLabel.setText("X step");
		
		xStepField = new DecimalField(intervalGroup, defaultStepText);
		xStepField.minimum = 0.001;
		// The step range is 0.001 to 1.00; the lower bound is the smallest value three decimals
		// can show.
		xStepField.maximum = 1.00;
		xStepField.getTextField().addModifyListener(new SimulatedXStepListener(this));
		xStepField.setLayoutData(new GridData(SWT.FILL, SWT.CENTER, true, false, 1, 1));
		((GridData)xStepField.getTextField().getLayoutData()).widthHint = 50;

	}

	/**
	 * Allow this panel to be extended even if it's not a part of the SWT library.
	 */
	@Override
	protected final void checkSubclass() {
		// Do nothing
	}

}
