/*
 * Converts the intensity slider position to a minimum intensity in percent, shows it and stores it
 * in the peak finder without rerunning the search.
 */
package com.cynerio.gui.wizards.peaksearch;

import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;

final class IntensitySelectionListener extends SelectionAdapter {
	private PeakSearchComposite owner;
	
	IntensitySelectionListener(PeakSearchComposite owner) {
		this.owner = owner;
	}

	@Override
	public final void widgetSelected(final SelectionEvent e) {
		// Steps are 0.5 percent, so position 10 gives 5.0.
		final double minIntensity = 0.5 * owner.intensitySlider.getSelection();
		owner.intensityText.setText(String.format("%4.1f", minIntensity)); //$NON-NLS-1$
		owner.peakFinder.setMinIntensity(minIntensity);
	}
}
