/*
 * Mirrors the Force parameter limits checkbox into the LevenbergMarquardt optimizer.
 */
package com.cynerio.gui.analysis;

import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.widgets.Button;

final class ParamLimitsSelectionAdapter extends SelectionAdapter {

	private LevenbergMarquardtOptionsComposite lmoc;
	private final Button button;

	ParamLimitsSelectionAdapter(LevenbergMarquardtOptionsComposite lmoc, Button button) {
		super();
		
		this.lmoc = lmoc;
		this.button = button;
	}

	public final void widgetSelected(final SelectionEvent selectionEvent) {

		// The checkbox state after the click is passed on: true when checked, false when
		// unchecked.
		lmoc.levenbergMarquardt.enableParamLimits(button.getSelection());		
	}
}
