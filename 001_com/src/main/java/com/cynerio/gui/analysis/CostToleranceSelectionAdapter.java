/*
 * Keeps the cost tolerance scale, its read-only text and the LevenbergMarquardt optimizer in step
 * when the user moves the scale.
 */
package com.cynerio.gui.analysis;

import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;

final class CostToleranceSelectionAdapter extends SelectionAdapter {

	private LevenbergMarquardtOptionsComposite lmoc;

	CostToleranceSelectionAdapter(LevenbergMarquardtOptionsComposite lmoc) {
		super();
		
		this.lmoc = lmoc;
	}

	public final void widgetSelected(final SelectionEvent selectionEvent) {

		// Scale position n stands for 10 to the power -n: position 3 shows "1E-3" and sets the
		// tolerance to 0.001.
		lmoc.costToleranceText.setText("1E-" + Integer.toString(lmoc.costToleranceScale.getSelection()));
		lmoc.levenbergMarquardt.setCostRelativeTolerance(1.0 * Math.pow(10, -1 * lmoc.costToleranceScale.getSelection()));		
	}
}
