/*
 * Reruns the peak search when the mouse is released on the FWHM slider; FwhmSelectionListener only
 * stores the new value while dragging.
 */
package com.cynerio.gui.wizards.peaksearch;

import org.eclipse.swt.events.MouseAdapter;
import org.eclipse.swt.events.MouseEvent;

final class FwhmMouseListener extends MouseAdapter {
	private PeakSearchComposite owner;

	FwhmMouseListener(final PeakSearchComposite owner) {
		this.owner  =  owner;
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see org.eclipse.swt.events.MouseAdapter#mouseUp(org.eclipse.swt.events.MouseEvent)
	 */
	@Override
	public final void mouseUp(MouseEvent e) {
		owner.refreshPeaks();
	}
}
