package com.cynerio.gui.diffraction;

import org.eclipse.jface.viewers.ColumnLabelProvider;
import org.solnolix.structure.diffraction.Peak;

final class PeakPositionLabelProvider extends ColumnLabelProvider {
	private PeaksListFreeComposite composite;
	
	
	PeakPositionLabelProvider(PeaksListFreeComposite composite) {
		this.composite = composite;
	} //end constructor 
	

	@Override
	public final String getText(Object element) {
		if (element != null && element instanceof Peak) {
			Peak peak = (Peak)element;
			// The d-spacing converted to the instrument's x units (e.g. 2theta) with five
			// decimals, as ConvertedDSpacingEditingSupport shows it for editing.
			return String.format("%1.5f", this.composite.instrument.getX(peak.getDSpacing()));
		} else {
			return "";
		}
	}//end method getText
	
} //end class PeakPositionLabelProvider
