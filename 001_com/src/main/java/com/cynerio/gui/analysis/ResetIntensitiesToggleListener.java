/*
 * Selection listener for the reset-intensities toggle of PhaseFitOptionsComposite; it keeps the
 * owning composite, and its handler performs no work.
 */
package com.cynerio.gui.analysis;

import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;

final class ResetIntensitiesToggleListener extends SelectionAdapter {

	private PhaseFitOptionsComposite owner;

	ResetIntensitiesToggleListener(final PhaseFitOptionsComposite owner) {
		super();
		
		this.owner = owner;
	}

	public final void widgetSelected(final SelectionEvent event) {
	}
	
}
