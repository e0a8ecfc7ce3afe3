/*
 * Mirrors the Ka2 stripping checkbox into the stripper's enabled flag and the enabled state of its
 * options button, then reruns the peak search.
 */
package com.cynerio.gui.wizards.peaksearch;

import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;

final class StripToggleListener extends SelectionAdapter {
	private PeakSearchComposite owner;

	StripToggleListener(PeakSearchComposite owner) {
		this.owner = owner;
	}

	@Override
	public final void widgetSelected(final SelectionEvent e) {
		owner.peakFinder.getStripper().setEnabled(
				owner.stripButton.getSelection());
		owner.stripOptionsButton.setEnabled(owner.stripButton.getSelection());
		owner.refreshPeaks();
	}
}
