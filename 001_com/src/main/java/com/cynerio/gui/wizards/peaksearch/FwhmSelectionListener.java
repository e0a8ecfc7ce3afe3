/*
 * Converts the FWHM slider position to a value, shows it in the read-only text field and stores it
 * in the peak finder without rerunning the search.
 */
package com.cynerio.gui.wizards.peaksearch;

import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;

final class FwhmSelectionListener extends SelectionAdapter {
	private PeakSearchComposite owner;
	
	FwhmSelectionListener(PeakSearchComposite owner) {
		this.owner = owner;
	}

	@Override
	public final void widgetSelected(final SelectionEvent e) {
		// Each slider step is 0.005, so position 40 gives 0.200.
		final double averageHWHM = 0.005 * owner.fwhmSlider.getSelection();
		owner.fwhmText.setText(owner.fwhmFormat.format(averageHWHM));
		owner.peakFinder.setAverageHWHM(averageHWHM);
	}
}
