/*
 * Selection listener for the Reset... button of PhaseFitOptionsComposite; it stores the owning
 * composite, and its handler performs no work.
 */
package com.cynerio.gui.analysis;

import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;

final class ResetButtonListener extends SelectionAdapter {

	private PhaseFitOptionsComposite owner;

	ResetButtonListener(final PhaseFitOptionsComposite owner) {
		super();
		
		this.owner = owner;
	}

	public final void widgetSelected(final SelectionEvent event) {
	}
	
}
