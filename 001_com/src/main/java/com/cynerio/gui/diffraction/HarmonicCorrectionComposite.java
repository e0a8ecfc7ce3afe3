/*
 * Builds a panel that edits a harmonic preferred-orientation correction. It holds a property
 * editor for the correction's direction and a scale for its polynomial order, and a listener
 * writes the scale's changes back to the model. The model must be non-null, since its direction
 * and order are read during construction.
 */
package com.cynerio.gui.diffraction;

import org.eclipse.swt.SWT;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Group;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Scale;
import org.solnolix.powder.texture.PreferredOrientationModelHarmonicCorrection;
import com.cynerio.gui.analysis.PropertyEditorComposite;

public final class HarmonicCorrectionComposite extends Composite {
	@Override
	protected final void checkSubclass() {
		// Disable the check that prevents sub-classing of SWT components.
	}

	public HarmonicCorrectionComposite(Composite parent, int style, PreferredOrientationModelHarmonicCorrection model) {
		super(parent, style);
		setLayout(new GridLayout(1, false));
		Group group = new Group(this, SWT.NONE);
		group.setText("Harmonic correction");
		group.setLayout(new GridLayout(2, false));
		group.setLayoutData(new GridData(SWT.FILL, SWT.FILL, true, true, 1, 1));
		new PropertyEditorComposite(group, model.getDirection(), SWT.NONE);

		Label label = new Label(group, SWT.NONE);
		label.setText("Polynomial order");
		Scale scale = new Scale(group, SWT.NONE);
		scale.addSelectionListener(new HarmonicCorrectionScaleListener(this, scale, model));
		scale.setLayoutData(new GridData(SWT.FILL, SWT.CENTER, true, false, 1, 1));
		// Page steps are 2 and the maximum is 12, so paging up from 0 moves through 0, 2, 4 and on
		// to 12.
		scale.setPageIncrement(2);
		scale.setMaximum(12);
		// Starts the scale at the model's current polynomial order.
		scale.setSelection(model.getPolynomialOrder());
	}
}
