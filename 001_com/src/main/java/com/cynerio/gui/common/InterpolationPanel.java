/*
 * Builds a one-column panel with an Options group holding three label and field rows, for x min, x
 * max and the interpolation range of a RangeInterpolator. Each field is filled from the
 * interpolator and gets its own listener, which writes the edited value back into the shared
 * interpolator field and notifies this panel's listeners. All three fields use the same bounds,
 * 1e-16 to 1e16.
 */
package com.cynerio.gui.common;

import org.eclipse.swt.SWT;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Group;
import org.eclipse.swt.widgets.Label;
import org.solnolix.powder.data.Pattern;
import org.solnolix.powder.data.algorithms.RangeInterpolator;
import com.cynerio.gui.controls.DecimalField;

public final class InterpolationPanel extends BasePatternPanel {

	// Internal data
	RangeInterpolator interpolator = null;

	// ------------------------------------------------------------- InterpolationPanel
	
	public InterpolationPanel(Composite parent, int style, RangeInterpolator algorithm, Pattern pattern) {
		
		super(parent, 0, algorithm, pattern);
		// Kept in a typed, package-private field so the three interpolation listeners can reach
		// the interpolator's setters and getters.
		interpolator = algorithm;
		
		// Configure main panel
		this.setLayout(new GridLayout(1, false));
		
		// -------------------------------------------------- Options
		
		Group optionsGroup = new Group(this, SWT.NONE);
		optionsGroup.setText("Options");
		optionsGroup.setLayoutData(new GridData(SWT.FILL, SWT.FILL, true, false, 1, 1));
		// Two columns, so each label is followed by its field on the same row.
		optionsGroup.setLayout(new GridLayout(2, false));
		
		// ........................ x min
	
		Label xMinLabel = new Label(optionsGroup, SWT.NONE);
		xMinLabel.setText("x min");
		
		DecimalField xMinField = new DecimalField(optionsGroup);
		xMinField.setLayoutData(new GridData(SWT.FILL, SWT.CENTER, true, false, 1, 1));
		// The lower bound is 1e-16 rather than 0, so the field's range excludes zero and negative
		// values.
		xMinField.minimum = 1.e-16;
		xMinField.maximum = 1.e16;
		// The listener is bound to this field and updates the interpolator's x min on each text
		// change.
		xMinField.getTextField().addModifyListener(new InterpolationXMinListener(this, xMinField));
		// Initial text comes from the interpolator, so the form opens on the algorithm's current x
		// min.
		xMinField.setValue(interpolator.getXMin());
		
		// ........................ x max
		
		Label xMaxLabel = new Label(optionsGroup, SWT.NONE);
		xMaxLabel.setText("x max");
		
		DecimalField xMaxField = new DecimalField(optionsGroup);
		xMaxField.setLayoutData(new GridData(SWT.FILL, SWT.CENTER, true, false, 1, 1));
		xMaxField.minimum = 1.e-16;
		xMaxField.maximum = 1.e16;
		// Same pattern as x min, here writing the interpolator's x max.
		xMaxField.getTextField().addModifyListener(new InterpolationXMaxListener(this, xMaxField));
		xMaxField.setValue(interpolator.getXMax());
		
		// ........................ range interval
		
		Label intervalLabel = new Label(optionsGroup, SWT.NONE);
		intervalLabel.setText("Interpolation range");
		
		DecimalField intervalField = new DecimalField(optionsGroup);
		intervalField.setLayoutData(new GridData(SWT.FILL, SWT.CENTER, true, false, 1, 1));
		intervalField.minimum = 1e-16;
		intervalField.maximum = 1e16;
		// Same pattern again, here writing the interpolator's range interval.
		intervalField.getTextField().addModifyListener(new InterpolationIntervalListener(this, intervalField));
		intervalField.setValue(interpolator.getRangeInterval());
		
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
