/*
 * Shows a ParameterCalculatorIdentity as a row holding a Master value decimal field and an
 * Optimizable checkbox, both disabled at creation. Text edits go to MasterValueModifyListener and
 * checkbox clicks go to PanelOptimizableListener. update() pulls the calculator's current values
 * back into both widgets.
 */
package com.cynerio.gui.analysis;

import org.eclipse.swt.SWT;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Label;
import org.solnolix.core.optimization.ParameterCalculatorIdentity;

public final class IdentityParameterComposite extends Composite {
    com.cynerio.gui.controls.DecimalField valueEditor;
    Button optimizableButton;

	/**
	 * Constructor for IdentityParameterComposite
	 */
	public IdentityParameterComposite(Composite parent, int style, ParameterCalculatorIdentity n_calculator) {
		super(parent, style);
		calculator = n_calculator;

		// The four columns hold the label, the field, the checkbox and an empty trailing label
		// created at the end of the constructor.
		GridLayout layout = new GridLayout(4, false);
		setLayout(layout);

        Label label = new Label(this, SWT.NONE);
        label.setText("Master value");

        valueEditor = new com.cynerio.gui.controls.DecimalField(this);
        valueEditor.getTextField().setEnabled(false);
        valueEditor.getTextField().addModifyListener(new MasterValueModifyListener(this));
        valueEditor.setLayoutData(new GridData(SWT.FILL, SWT.CENTER, true, false, 1, 1));
        valueEditor.setValue(calculator.getValue());

        optimizableButton = new Button(this, SWT.CHECK);
        optimizableButton.setEnabled(false);
        optimizableButton.addSelectionListener(new PanelOptimizableListener(this));
        optimizableButton.setLayoutData(new GridData(SWT.LEFT, SWT.BOTTOM, false, false, 1, 1));
        optimizableButton.setText("Optimizable");
        optimizableButton.setSelection(calculator.isOptimizable());

        label = new Label(this, SWT.NONE);
	}

    /**
     * Refreshes both widgets from the calculator before SWT's own update. Call it after the
     * calculator has been changed elsewhere.
     */
    public void update() {
        valueEditor.setValue(calculator.getValue());
        optimizableButton.setSelection(calculator.isOptimizable());
        super.update();
    }

	@Override
	protected void checkSubclass() {}

	/**
	 * Assigned first in the constructor, before any widget reads it. The listeners reach it
	 * through this package-private field.
	 */
	ParameterCalculatorIdentity calculator = null;
}
