/*
 * Builds a panel of viewing options from a ParametersViewOptions object. It has two checkboxes,
 * for showing min/max values and properties, each wired to its own toggle listener. It also has
 * two read-only combos, for value format and expand level. The combos only display the current
 * option values and are disabled, so only the checkboxes take input.
 */
package com.cynerio.gui.analysis;

import org.eclipse.swt.SWT;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Combo;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Label;

public final class DisplayOptionsComposite extends Composite {
	/**
	 * Create the composite
	 * 
	 * @param parent
	 * @param style ignored, the composite is always created with <code>SWT.NONE</code>
	 * @param options
	 */
	public DisplayOptionsComposite(final Composite parent, final int style, final ParametersViewOptions options) {
		super(parent, SWT.NONE);
		this.setLayout(new GridLayout(1, false));
		final Composite toggleContainer;
		toggleContainer = new Composite(this, SWT.NONE);
		toggleContainer.setLayoutData(new GridData(SWT.FILL, SWT.FILL, true, false, 1, 1));
		toggleContainer.setLayout(new GridLayout(1, false));
		
		Button minMaxToggle;
		minMaxToggle = new Button(toggleContainer, SWT.CHECK);
		minMaxToggle.addSelectionListener(new ShowMinMaxToggleListener(this,options,minMaxToggle));
		minMaxToggle.setText("Show min / max values");
		// The checkbox starts from the current option; setSelection sends no selection event, so
		// the listener added above does not fire here.
		minMaxToggle.setSelection(options.showMinMaxValues);
		
		Button propertiesToggle;
		propertiesToggle = new Button(toggleContainer, SWT.CHECK);
		propertiesToggle.addSelectionListener(new ShowPropertiesToggleListener(this, options, propertiesToggle));
		propertiesToggle.setText("Show properties");
		propertiesToggle.setSelection(options.showProperties);
		
		final Composite labelsContainer;
		labelsContainer = new Composite(this, SWT.NONE);
		labelsContainer.setLayoutData(new GridData(SWT.FILL, SWT.FILL, true, false, 1, 1));
		// Two columns put each label beside its combo.
		final GridLayout gridLayout = new GridLayout(2, false);
		labelsContainer.setLayout(gridLayout);
		
		final Label valueFormatLabel;
		valueFormatLabel = new Label(labelsContainer, SWT.NONE);
		valueFormatLabel.setText("Value format");
		
		Combo valueFormatCombo;
		valueFormatCombo = new Combo(labelsContainer, SWT.READ_ONLY);
		valueFormatCombo.setEnabled(false);
		valueFormatCombo.setLayoutData(new GridData(SWT.FILL, SWT.CENTER, true, false, 1, 1));
		// The format combo holds one entry, the current format, and selects it.
		valueFormatCombo.add(options.parameterValueFormat);
		valueFormatCombo.setText(options.parameterValueFormat);
		
		final Label expandLabel;
		expandLabel = new Label(labelsContainer, SWT.NONE);
		expandLabel.setLayoutData(new GridData(SWT.LEFT, SWT.CENTER, true, false, 1, 1));
		expandLabel.setText("Expand to level");
		
		Combo defaultExpandCombo;
		defaultExpandCombo = new Combo(labelsContainer, SWT.READ_ONLY);
		defaultExpandCombo.setEnabled(false);
		
		defaultExpandCombo.addSelectionListener(new NoOpSelectionListener(this));
		defaultExpandCombo.setItems(new String[]{"1","2","3","All"});
		defaultExpandCombo.setLayoutData(new GridData(SWT.FILL, SWT.CENTER, false, false));
		// On a read-only combo, setText only takes effect when it matches an item; e.g. level 2
		// selects "2".
		defaultExpandCombo.setText(Integer.toString(options.defaultExpandLevel));
	}

	/**
	 * Empty so that SWT accepts this subclass of Composite.
	 */
	protected final void checkSubclass() {
	}
}
