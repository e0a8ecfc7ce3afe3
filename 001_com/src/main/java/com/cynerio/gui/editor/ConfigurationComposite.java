/*
 * Shows one BaseConfiguration read-only. A Reference group holds its label and reference ID in
 * read-only text fields, and a Target configuration group holds a disabled check box that mirrors
 * isRefEnabled. The widgets are filled once in the constructor and nothing writes back to the
 * configuration; a null configuration leaves both fields empty and the box unchecked.
 */
package com.cynerio.gui.editor;

import org.eclipse.swt.SWT;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Group;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Text;
import org.solnolix.core.optimization.BaseConfiguration;

/**
 * Composite responsible for the configuration settings of each analysis node.
 */
public final class ConfigurationComposite extends Composite {

	private BaseConfiguration configuration;
	private Text labelText;
	private Text idText;

	
	public ConfigurationComposite(Composite parent, int style, BaseConfiguration configuration) {
		
		super(parent, style);
		
		setLayout(new GridLayout(1, false));

		this.configuration = configuration;
		
		Group referenceGroup = new Group(this, SWT.NONE);
		referenceGroup.setLayout(new GridLayout(2, false));
		referenceGroup.setLayoutData(new GridData(SWT.FILL, SWT.CENTER, true, false, 1, 1));
		referenceGroup.setText("Reference");
		
		// Label
		Label labelLabel = new Label(referenceGroup, SWT.NONE);
		labelLabel.setText("Label");
		
		labelText = new Text(referenceGroup, SWT.READ_ONLY | SWT.BORDER);
		labelText.setLayoutData(new GridData(SWT.FILL, SWT.CENTER, true, false, 1, 1));
		// Each fill has its own null guard, so every widget is still built when no configuration
		// is given.
		if (configuration != null) {
			labelText.setText(configuration.getLabel());
		}

		// ID
		Label idLabel = new Label(referenceGroup, SWT.NONE);
		idLabel.setText("ID");
		
		idText = new Text(referenceGroup, SWT.READ_ONLY | SWT.BORDER);
		idText.setLayoutData(new GridData(SWT.FILL, SWT.CENTER, true, false, 1, 1));
		if (configuration != null) {
			idText.setText(configuration.getRefID());
		}

		// Target configuration group box
		
		Group parameterGroup = new Group(this, SWT.NONE);
		parameterGroup.setLayout(new GridLayout(1, false));
		parameterGroup.setLayoutData(new GridData(SWT.FILL, SWT.CENTER, true, false, 1, 1));
		parameterGroup.setText("Target configuration");
		
		// Enabled
		
		Button enabledButton = new Button(parameterGroup, SWT.CHECK);
		// Disabled and with no listener attached, the box only displays the stored flag.
		enabledButton.setEnabled(false);
		enabledButton.setText("Enable for target");
		if (configuration != null) {
			enabledButton.setSelection(configuration.isRefEnabled());
		}
	
    }
	
	@Override
	protected void checkSubclass() {
	}
	
}
