/*
 * Reruns the peak search when the mouse is released on the minimum intensity slider;
 * IntensitySelectionListener only stores the value.
 */
package com.cynerio.gui.wizards.peaksearch;

import org.eclipse.swt.events.MouseAdapter;
import org.eclipse.swt.events.MouseEvent;

final class IntensityMouseListener extends MouseAdapter {
	private PeakSearchComposite owner;

	IntensityMouseListener(PeakSearchComposite owner) {
		this.owner = owner;
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see org.eclipse.swt.events.MouseAdapter#mouseUp(org.eclipse.swt.events.MouseEvent)
	 */
	@Override
	public final void mouseUp(final MouseEvent e) {
		owner.refreshPeaks();
	}
}
