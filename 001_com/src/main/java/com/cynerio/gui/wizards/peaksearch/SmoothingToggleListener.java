/*
 * Mirrors the smoothing checkbox into the smoothing filter's enabled flag and the enabled state of
 * its options button, then reruns the peak search to apply it.
 */
package com.cynerio.gui.wizards.peaksearch;

import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;

final class SmoothingToggleListener extends SelectionAdapter {
	private PeakSearchComposite owner;

	SmoothingToggleListener(PeakSearchComposite owner) {
		this.owner = owner;
	}

	@Override
	public final void widgetSelected(final SelectionEvent e) {
		owner.peakFinder.getSmoothingFilter().setEnabled(
				owner.smoothingButton.getSelection());
		owner.smoothingOptionsButton.setEnabled(owner.smoothingButton
				.getSelection());
		owner.refreshPeaks();
	}
}
