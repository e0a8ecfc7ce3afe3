package com.cynerio.gui.analysis;

import org.eclipse.swt.SWT;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Label;
import org.solnolix.core.optimization.Parameter;
import com.cynerio.gui.controls.DecimalField;
import com.cynerio.gui.controls.ValueListener;

/**
 * Editor for a single Parameter with an optional label
 */
public final class ParameterEditorComposite extends Composite {
	
	/**
	 * Passed to the DecimalField once, at construction. Changing it later does not affect the
	 * existing editor.
	 */
	private String format = "#0.0#####";
	
	/**
	 * Parameter associated with the editor.
	 */
	Parameter parameter = null;	
	private Label valueLabel = null;

	/**
	 * Decimal number editor
	 */
	DecimalField valueEditor;
	/**
	 * Kept so that later calls can change the label's width hint.
	 */
	private GridData labelLayoutData = null;
	
	/**
	 * Create the composite
	 * 
	 * @param parent
	 * @param style
	 */
	public ParameterEditorComposite(final Composite parent, final int style) {
		super(parent, style);		
		final GridLayout gridLayout = new GridLayout(3, false);
		// Zero margins and spacing so that stacked editors line up without gaps.
		gridLayout.marginHeight = 0;
		gridLayout.verticalSpacing = 0;
		gridLayout.marginWidth = 0;
		this.setLayout(gridLayout);
		valueLabel = new Label(this, SWT.NONE);		
		labelLayoutData = new GridData(SWT.RIGHT, SWT.CENTER, false, false, 1, 1);
		valueLabel.setLayoutData(labelLayoutData);
		valueEditor = new DecimalField(this, format);		
		// Attached before any parameter is set; the listener ignores changes while the parameter
		// is null.
		valueEditor.getTextField().addModifyListener(new ParameterValueModifyListener(this));		
		valueEditor.setLayoutData(new GridData(SWT.FILL, SWT.CENTER, true, false));		
	}

	/**
	 * Create and configure a parameter value editor with a label  
	 * 
	 * @param parent Parent composite 
	 * @param string Label to display in the editor
	 * @param style
	 */
	public ParameterEditorComposite(final Composite parent, final String string, final int style) {
		// The style argument is ignored; the editor always uses SWT.NONE.
		this(parent, SWT.NONE);
		valueLabel.setText(string);
	}

	/**
	 * Create and configure a parameter value editor with a label and a preferred size  
	 * 
	 * @param parent Parent composite 
	 * @param string Label to display in the editor
	 * @param width Desired width of the a label. Can be used to create nicely aligned composites
	 * @param style
	 */
	public ParameterEditorComposite(final Composite parent, final String string, final int width, final int style) {
		this(parent, SWT.NONE);
		valueLabel.setText(string);		
		// Width hint in pixels. Giving equal widths to several editors lines up their value
		// fields.
		labelLayoutData.widthHint = width;
	}

	/**
	 * Set a new parameter for editing 
	 *  
	 * @param parameter Parameter to edit
	 * @param label Label to display. If <code>null</code>, the current label text is kept.
	 * @param labelWidth Preferred width of the label (useful for aligning multiple <code>ParameterEditorComposites</code>.
	 */
	public final void setParameter(final Parameter parameter, final String label, final int labelWidth) {
		// Assigned before the value is set, so any modify event raised by that call reaches the
		// new parameter rather than the previous one.
		this.parameter = parameter;
		valueEditor.setValue(parameter.getValue());
		valueEditor.minimum = parameter.getMinValue();
		valueEditor.maximum = parameter.getMaxValue();
		valueEditor.getTextField().setEnabled(parameter.isEnabled());
		if (label != null) {
			valueLabel.setText(label);			
		} else {
			labelLayoutData.widthHint = 0;			
		}
		// This value always decides the final width hint. -1 equals SWT.DEFAULT, which lets the
		// label size itself.
		labelLayoutData.widthHint = labelWidth;			
		// Lays out again so the new label text and width hint take effect.
		this.layout();
	}

	/**
	 * Set a new parameter for editing. Does nothing if the parameter is <code>null</code>.
	 *  
	 * @param parameter Parameter to edit
	 * @param label Label to display. If <code>null</code>, the current label text is kept.
	 */
	public final void setParameter(final Parameter parameter, final String label) {
		// A null parameter is ignored; the editor keeps its current state.
		if (parameter != null) {
			this.setParameter(parameter, label, -1);
		}
	}

	/**
	 * Set a new parameter for editing. The label will be set to the parameter's label. 
	 *  
	 * @param parameter Parameter to edit
	 */
	public final void setParameter(final Parameter parameter) {
		// Requires a non-null parameter, because its label is read before the overload's null
		// check.
		this.setParameter(parameter, parameter.getLabel());
	}


	/**
	 * Set the handler to be called when value is set by the user
	 * 
	 * @param handler
	 */
	public final void setValueHandler(final ValueListener handler) {
		valueEditor.addListener(handler);
	}


	protected final void checkSubclass() {
	}
}
