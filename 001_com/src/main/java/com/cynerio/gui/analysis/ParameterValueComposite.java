/*
 * The calculator is shared with two listeners: edits to the value field and toggles of the
 * checkbox are written back to it. update() copies its current value and flag back into the
 * widgets.
 */
package com.cynerio.gui.analysis;

import org.eclipse.swt.SWT;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Label;
import org.solnolix.core.optimization.ParameterCalculatorStandard;
import com.cynerio.gui.controls.DecimalField;

/**
 * Single-row panel showing the default value and the optimizable flag of a <code>ParameterCalculatorStandard</code>
 */
public final class ParameterValueComposite extends Composite {
	
	ParameterCalculatorStandard calculator = null;

	Button optimizableButton;
	
	DecimalField defaultValueEditor;

	public ParameterValueComposite(final Composite parent, final int style, final ParameterCalculatorStandard calculator) {
		super(parent, style);
		this.calculator  = calculator;
		// Four columns: the label, the value field, the checkbox and an empty filler label.
		this.setLayout(new GridLayout(4, false));
		final Label defaultValueLabel;
		defaultValueLabel = new Label(this, SWT.NONE);
		defaultValueLabel.setText("Default value");
		
		defaultValueEditor = new DecimalField(this);
		// The field and the checkbox both start disabled, so the panel opens read-only.
		defaultValueEditor.getTextField().setEnabled(false);
		defaultValueEditor.getTextField().addModifyListener(new DefaultValueModifyListener(this));
		defaultValueEditor.setLayoutData(new GridData(SWT.FILL, SWT.CENTER, true, false, 1, 1));
		defaultValueEditor.setValue(calculator.getValue());
		
		optimizableButton = new Button(this, SWT.CHECK);
		optimizableButton.setEnabled(false);
		optimizableButton.addSelectionListener(new OptimizableSelectionListener(this));
		optimizableButton.setLayoutData(new GridData(SWT.LEFT, SWT.BOTTOM, false, false, 1, 1));
		optimizableButton.setText("Optimizable");
		optimizableButton.setSelection(calculator.isOptimizable());
		
		// filler cell
		new Label(this, SWT.NONE);
	}

	/**
	 * Reloads both widgets from the calculator before the inherited update, so outside changes to
	 * the calculator show once update() is called.
	 */
	@Override
	public final void update() {
		defaultValueEditor.setValue(calculator.getValue());
		optimizableButton.setSelection(calculator.isOptimizable());
		super.update();
	}
	protected final void checkSubclass() {
	}
}
