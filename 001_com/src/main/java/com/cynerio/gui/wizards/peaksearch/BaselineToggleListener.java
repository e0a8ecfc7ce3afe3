/*
 * Mirrors the baseline checkbox into the background remover's enabled flag and into the enabled
 * state of its options button, then reruns the peak search.
 */
package com.cynerio.gui.wizards.peaksearch;

import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;

final class BaselineToggleListener extends SelectionAdapter {
	private PeakSearchComposite owner;
	
	BaselineToggleListener(PeakSearchComposite owner) {
		this.owner = owner;
	}

	@Override
	public final void widgetSelected(final SelectionEvent e) {
		owner.peakFinder.getBackgroundRemover().setEnabled(owner.baselineButton.getSelection());
		owner.baselineOptionsButton.setEnabled(owner.baselineButton.getSelection());
		// The search is rerun here because changing the remover alone does not update the peak
		// list.
		owner.refreshPeaks();
	}
}
