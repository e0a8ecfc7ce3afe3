package com.cynerio.gui.diffraction;

import org.eclipse.jface.viewers.IStructuredContentProvider;
import org.solnolix.structure.diffraction.PeaksListModelFreePeaks;

final class PeaksListContentProvider implements IStructuredContentProvider {

	/**
	 * Rows are the list's peaks in its order, by decreasing d-spacing after a sort. Any other
	 * input gives an empty table.
	 */
	@Override
	public final Object[] getElements(Object inputElement) {
		if (inputElement instanceof PeaksListModelFreePeaks) {
			return ((PeaksListModelFreePeaks)inputElement).getPeaksList().toArray();
		} else {
			return new Object[0];
		}
	} //end method getElements

} //end class PeaksListContentProvider
