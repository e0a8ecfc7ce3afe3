/*
 * Shows a node's label in a text field, optionally with a caption, and copies every edit straight
 * into the node through LabelModifyListener.
 */
package com.cynerio.gui.editor;

import org.eclipse.swt.SWT;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Text;
import org.solnolix.core.base.IBase;

/**
 * simple text panel to show and/or edit the label of a node
 * 
 */
public final class LabelTextPanel extends Composite{

	Text textField;
	IBase base = null;

	public LabelTextPanel(Composite parent, int style, IBase node, boolean showLabel, boolean editable) {
		super(parent, style);

		this.base = node;

		//set layout
		this.setLayout(new GridLayout(2, false));

		//label
		if(showLabel){
			Label label = new Label(this,SWT.NONE);

			label.setText("Label");
		}

		//text value
		textField = new Text(this, SWT.BORDER | (editable ? 0 : SWT.READ_ONLY));
		textField.setLayoutData(new GridData(SWT.FILL, SWT.CENTER, true, false, 1, 1));
		textField.addModifyListener(new LabelModifyListener(this));

		// The listener is attached before this setText, so the initial fill fires it once and
		// writes the same label back into the node.
		if (base != null) {
			textField.setText(base.getLabel());
		}
	}
	
	public LabelTextPanel(Composite parent, int style, IBase node) {
		this(parent, SWT.NONE, node, true, true);
	}

	@Override
	public void update() {
		super.update();

		// Re-reads the node's label; the resulting modify event writes it back to the node
		// unchanged.
		if (base != null) {
			textField.setText(base.getLabel());
		}
	}

	@Override
	protected void checkSubclass() {
		//do nothing
	}
}
