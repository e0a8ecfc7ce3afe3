/*
 * Writes the FWHM range spinner's value into the owner's LeBailAnalysis settings on each selection
 * event.
 */
package com.cynerio.gui.analysis;

import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.widgets.Spinner;

final class FwhmSelectionAdapter extends SelectionAdapter {

	private PhaseFitOptionsComposite owner;
	private final Spinner spinner;

	FwhmSelectionAdapter(final PhaseFitOptionsComposite owner, final Spinner spinner) {
		super();
		
		this.owner = owner;
		this.spinner = spinner;
	}

	public final void widgetSelected(final SelectionEvent event) {
		// The spinner has already held the value within the 1 to 50 limits set by
		// PhaseFitOptionsComposite.
		int selInt = this.spinner.getSelection();
		owner.fitSettings.rangeFWHM.setValue(selInt);
	}
	
}
