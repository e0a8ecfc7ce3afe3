/*
 * Shows a peak's d-spacing with five decimals in the peaks list, so 2.3456789 becomes "2.34568".
 * Anything that is not a peak, null included, shows an empty string.
 */
package com.cynerio.gui.diffraction;

import org.eclipse.jface.viewers.ColumnLabelProvider;
import org.solnolix.structure.diffraction.Peak;

final class DSpacingLabelProvider2 extends ColumnLabelProvider {
	private PeaksListFreeComposite composite;
	
	
	DSpacingLabelProvider2(PeaksListFreeComposite composite) {
		this.composite = composite;
	} //end constructor 
	

	@Override
	public final String getText(Object element) {
		if (element != null && element instanceof Peak) {
			Peak peak = (Peak)element;
			return String.format("%1.5f", peak.getDSpacing());
		} else {
			return "";
		}
	}//end method getText
	
} //end class DSpacingLabelProvider2
