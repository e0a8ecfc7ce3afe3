/*
 * Opens a modal dialog that edits the radiation of the pattern's instrument, which is used for Ka2
 * stripping. No listener is registered on this panel, so closing the dialog does not itself rerun
 * the peak search.
 */
package com.cynerio.gui.wizards.peaksearch;

import com.cynerio.gui.diffraction.RadiationComposite;
import com.cynerio.gui.controls.ContentDialog;

import org.eclipse.swt.SWT;
import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;

final class StripOptionsListener extends SelectionAdapter {
	private PeakSearchComposite owner;

	StripOptionsListener(PeakSearchComposite owner) {
		this.owner = owner;
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see org.eclipse.swt.events.SelectionAdapter#widgetSelected(org.eclipse.swt.events.SelectionEvent)
	 */
	@Override
	public final void widgetSelected(SelectionEvent e) {
		RadiationComposite panel = new RadiationComposite(
				owner.pattern.getInstrument().getRadiation(),
				owner.getShell(), SWT.NONE);
		ContentDialog dialog = new ContentDialog(owner.getShell(), panel,
				"Peak finder options", 21, false); //$NON-NLS-1$
		dialog.open();
	}
}
