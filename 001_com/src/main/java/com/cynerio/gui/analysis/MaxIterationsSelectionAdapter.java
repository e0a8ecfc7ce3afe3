/*
 * Keeps the maximum-iterations scale, its text and the optimizer's iteration count in step when
 * the scale moves.
 */
package com.cynerio.gui.analysis;

import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;

final class MaxIterationsSelectionAdapter extends SelectionAdapter {

	private LevenbergMarquardtOptionsComposite lmoc;

	MaxIterationsSelectionAdapter(LevenbergMarquardtOptionsComposite lmoc) {
		super();
		
		this.lmoc = lmoc;
	}

	public final void widgetSelected(final SelectionEvent selectionEvent) {

		// Both the text and the optimizer read the same scale selection, so after each move the
		// two agree.
		lmoc.iterationsText.setText(Integer.toString(lmoc.iterationsScale.getSelection()));
		lmoc.levenbergMarquardt.setIterations(lmoc.iterationsScale.getSelection());		
	}
}
