/*
 * Maps the scale position n to the tolerance 10^-n. The text field shows it as "1E-n", and the
 * value is stored as the orthogonality tolerance. For example, position 8 gives "1E-8" and 1.0E-8.
 */
package com.cynerio.gui.analysis;

import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;

/**
 * Selection listener updating the orthogonality tolerance from its scale.
 */
final class OrthoToleranceListener extends SelectionAdapter {
	
	private LevenbergMarquardtOptionsComposite owner;
	
	OrthoToleranceListener(LevenbergMarquardtOptionsComposite owner) {
		super();
		this.owner = owner;
	}
	
	@Override
	public final void widgetSelected(SelectionEvent event) {
		owner.orthoToleranceText.setText("1E-" + Integer.toString(owner.orthoToleranceScale.getSelection()));
		owner.levenbergMarquardt.setOrthoTolerance(1.0 * Math.pow(10.0, -1 * owner.orthoToleranceScale.getSelection()));
	}
}
