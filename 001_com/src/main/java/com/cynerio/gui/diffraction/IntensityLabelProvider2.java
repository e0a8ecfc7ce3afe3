/*
 * Shows a peak's intensity rounded to a whole number in the peaks list, so 1234.6 becomes "1235".
 * A null or non-peak element shows an empty string.
 */
package com.cynerio.gui.diffraction;

import org.eclipse.jface.viewers.ColumnLabelProvider;
import org.solnolix.structure.diffraction.Peak;

final class IntensityLabelProvider2 extends ColumnLabelProvider {
	private PeaksListFreeComposite composite;
	
	
	IntensityLabelProvider2(PeaksListFreeComposite composite) {
		this.composite = composite;
	} //end constructor 
	

	@Override
	public final String getText(Object element) {
		if (element != null && element instanceof Peak) {
			Peak peak = (Peak)element;
			return String.format("%1.0f", peak.getIntensity());
		} else {
			return "";
		}
	}//end method getText
	
} //end class IntensityLabelProvider2
