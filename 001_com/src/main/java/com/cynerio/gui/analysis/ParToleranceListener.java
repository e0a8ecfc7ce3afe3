/*
 * Maps the scale position n to 10^-n and stores it as the parameter relative tolerance, with the
 * text field showing "1E-n". For example, position 6 gives "1E-6" and 1.0E-6.
 */
package com.cynerio.gui.analysis;

import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;

/**
 * Selection listener updating the parameter relative tolerance from its scale.
 */
final class ParToleranceListener extends SelectionAdapter {
	
	private LevenbergMarquardtOptionsComposite owner;
	
	ParToleranceListener(LevenbergMarquardtOptionsComposite owner) {
		super();
		this.owner = owner;
	}
	
	@Override
	public final void widgetSelected(SelectionEvent event) {
		owner.paramToleranceText.setText("1E-" + Integer.toString(owner.paramToleranceScale.getSelection()));
		owner.levenbergMarquardt.setParRelativeTolerance(1.0 * Math.pow(10.0, -1 * owner.paramToleranceScale.getSelection()));
	}
}
