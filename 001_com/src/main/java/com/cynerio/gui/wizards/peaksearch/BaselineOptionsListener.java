/*
 * Opens a modal options dialog for the peak finder's background remover, built on the owner
 * composite's shell and current pattern. It reads the remover and pattern from the owner each time
 * it fires, so the dialog always edits the finder's current remover.
 */
package com.cynerio.gui.wizards.peaksearch;

import com.cynerio.gui.common.BasePatternPanel;
import com.cynerio.gui.common.BaselinePanel;
import com.cynerio.gui.controls.ContentDialog;

import org.eclipse.swt.SWT;
import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;

final class BaselineOptionsListener extends SelectionAdapter {
	private PeakSearchComposite owner;

	BaselineOptionsListener(PeakSearchComposite owner) {
		this.owner = owner;
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see org.eclipse.swt.events.SelectionAdapter#widgetSelected(org.eclipse.swt.events.SelectionEvent)
	 */
	@Override
	public final void widgetSelected(final SelectionEvent e) {
		BasePatternPanel panel = new BaselinePanel(owner.getShell(), SWT.NONE,
				owner.peakFinder.getBackgroundRemover(), owner.pattern);
		// The owner is a ValueListener whose onValueChanged reruns refreshPeaks, so value changes
		// the panel reports reach the peak list.
		panel.addListener(owner);
		ContentDialog dialog = new ContentDialog(owner.getShell(), panel, "Remove background", 21,
				false);
		dialog.open();
	}
}
