/*
 * Opens a modal options dialog for the peak finder's Savitzky-Golay smoothing filter, built on the
 * owner's shell and current pattern. It takes the filter from the owner's finder each time, so
 * edits apply to the live filter.
 */
package com.cynerio.gui.wizards.peaksearch;

import com.cynerio.gui.common.BasePatternPanel;
import com.cynerio.gui.common.SavitzkyGolayPanel;
import com.cynerio.gui.controls.ContentDialog;

import org.eclipse.swt.SWT;
import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;

final class SmoothingOptionsListener extends SelectionAdapter {
	private PeakSearchComposite owner;

	SmoothingOptionsListener(PeakSearchComposite owner) {
		this.owner = owner;
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see org.eclipse.swt.events.SelectionAdapter#widgetSelected(org.eclipse.swt.events.SelectionEvent)
	 */
	@Override
	public final void widgetSelected(SelectionEvent e) {
		BasePatternPanel panel = new SavitzkyGolayPanel(owner.getShell(),
				SWT.NONE, owner.peakFinder.getSmoothingFilter(), owner.pattern);
		// The owner reruns refreshPeaks in onValueChanged, so smoothing changes the panel reports
		// update the peak list.
		panel.addListener(owner);
		ContentDialog dialog = new ContentDialog(owner.getShell(), panel,
				"Peak finder options", 21, false); //$NON-NLS-1$
		dialog.open();
	}
}
