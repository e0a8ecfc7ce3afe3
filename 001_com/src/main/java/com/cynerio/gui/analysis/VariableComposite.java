/*
 * Builds a two-row form bound to a Variable. The first row has a button that opens a parameter
 * chooser and shows the chosen parameter's full label. The second row has a text field for the
 * variable's name. Edits go straight to the Variable through ParameterChooserListener and
 * VariableNameListener, and the parameter is resolved against the given base node.
 */
package com.cynerio.gui.analysis;

import org.eclipse.swt.SWT;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Text;
import org.solnolix.core.base.IBase;
import org.solnolix.core.optimization.Variable;

public final class VariableComposite extends Composite {

	private IBase base = null;
	/**
	 * Package-private so that VariableNameListener can read the typed name.
	 */
	Text variableNameText;
	
	public VariableComposite(Composite parent, int style, Variable variable, IBase base) {
		super(parent, style);
		GridLayout layout = new GridLayout(2, false);
		setLayout(layout);
		
		Label parameterChooserLabel = new Label(this, SWT.NONE);
		parameterChooserLabel.setText("Parameter");
		
		Button parameterChooserButton = new Button(this, SWT.NONE);
		parameterChooserButton.addSelectionListener(new ParameterChooserListener(this, base, variable, parameterChooserButton));
		GridData layoutData = new GridData(GridData.FILL, SWT.CENTER, true, false, 1, 1);
		layoutData.minimumWidth = 200;
		parameterChooserButton.setLayoutData(layoutData);
		// "Choose..." is shown while the variable resolves to no parameter in base.
		if (variable.getParameter(base) == null) {
			parameterChooserButton.setText("Choose...");
		} else {
			parameterChooserButton.setText(variable.getParameter(base).getFullLabel());
		}
		
		Label variableNameLabel = new Label(this, SWT.NONE);
		variableNameLabel.setText("Variable");
		
		variableNameText = new Text(this, SWT.BORDER);
		variableNameText.setLayoutData(new GridData(GridData.FILL, SWT.CENTER, true, false, 1, 1));
		// The listener is added before setText, so setting the initial name also fires it and
		// writes that same name back to the variable.
		variableNameText.addModifyListener(new VariableNameListener(this, variable));
		variableNameText.setText(variable.getVariableName());
	}

	@Override
	protected void checkSubclass() {
	}
}
