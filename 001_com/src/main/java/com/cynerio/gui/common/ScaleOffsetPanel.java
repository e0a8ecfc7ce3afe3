/*
 * Builds a one-column panel over a ScaleOffsetOperation with a Y axis group, holding scale factor
 * and offset, and an X Axis group holding an offset. Each field is loaded from the operation and
 * has a modify listener that writes the edited value back into the shared operation and notifies
 * this panel's listeners with the stored value. The Y scale field is bounded to a positive range,
 * and the Y offset may be negative.
 */
package com.cynerio.gui.common;

import org.eclipse.swt.SWT;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Group;
import org.eclipse.swt.widgets.Label;
import org.solnolix.powder.data.Pattern;
import org.solnolix.powder.data.algorithms.ScaleOffsetOperation;
import com.cynerio.gui.controls.DecimalField;

public final class ScaleOffsetPanel extends BasePatternPanel {

	// Internal data
	ScaleOffsetOperation operation = null;

	// ------------------------------------------------------------- ScaleOffsetPanel
	
	public ScaleOffsetPanel(Composite parent, int style, ScaleOffsetOperation algorithm, Pattern pattern) {
		
		super(parent, 0, algorithm, pattern);
		// Kept in a typed, package-private field so the YScale, YOffset and XOffset listeners can
		// reach the operation's setters and getters.
		operation = algorithm;
		
		// Configure main panel
		this.setLayout(new GridLayout(1, false));
		
		// -------------------------------------------------- Y axis options
		
		Group yGroup = new Group(this, SWT.NONE);
		yGroup.setText("Y axis");
		yGroup.setLayoutData(new GridData(SWT.FILL, SWT.FILL, true, false, 1, 1));
		yGroup.setLayout(new GridLayout(2, false));
		
		// ........................ scale factor
	
		Label scaleLabel = new Label(yGroup, SWT.NONE);
		scaleLabel.setText("Scale factor");
		
		DecimalField scaleField = new DecimalField(yGroup);
		scaleField.setLayoutData(new GridData(SWT.FILL, SWT.CENTER, true, false, 1, 1));
		// A minimum of 1e-16 keeps the field's range strictly positive, so zero and negative scale
		// factors fall outside it.
		scaleField.minimum = 1.e-16;
		scaleField.maximum = 1.e16;
		// Updates the operation's Y scale factor on each text change of this field.
		scaleField.getTextField().addModifyListener(new YScaleListener(this, scaleField));
		scaleField.setValue(operation.getYScaleFactor());
		
		// ........................ offset (y shift)
		
		Label offsetLabel = new Label(yGroup, SWT.NONE);
		offsetLabel.setText("Offset");
		
		DecimalField offsetField = new DecimalField(yGroup);
		offsetField.setLayoutData(new GridData(SWT.FILL, SWT.CENTER, true, false, 1, 1));
		// Bounds are symmetric, so the field's range includes negative offsets.
		offsetField.minimum = -1.e16;
		offsetField.maximum = 1.e16;
		// Updates the operation's Y offset on each text change of this field.
		offsetField.getTextField().addModifyListener(new YOffsetListener(this, offsetField));
		offsetField.setValue(operation.getYOffsetFactor());
		
		// -------------------------------------------------- X axis options
		
		Group xGroup = new Group(this, SWT.NONE);
		xGroup.setLayoutData(new GridData(SWT.FILL, SWT.FILL, true, false, 1, 1));
		xGroup.setText("X Axis");
		xGroup.setLayout(new GridLayout(2, false));
			
		// ........................ offset (x shift)
		
		Label xOffsetLabel = new Label(xGroup, SWT.NONE);
		xOffsetLabel.setText("Offset");
		
		DecimalField xOffsetField = new DecimalField(xGroup);
		xOffsetField.setLayoutData(new GridData(SWT.FILL, SWT.CENTER, true, false, 1, 1));
		scaleField.minimum = 1.e-16;
		scaleField.maximum = 1.e16;
		// Updates the operation's X offset on each text change of this field.
		xOffsetField.getTextField().addModifyListener(new XOffsetListener(this, xOffsetField));
		// Initial text comes from the operation, so the form opens on its current X offset.
		xOffsetField.setValue(operation.getXOffsetFactor());
		
	}
	
	// ------------------------------------------------------------- checkSubclass()
	
	/**
	 * Allow this panel to be extended even if it's not a part of the SWT library.
	 */
	@Override
	protected final void checkSubclass() {
		// Do nothing
	}

}
