package com.cynerio.gui.diffraction;

import org.eclipse.jface.viewers.ColumnLabelProvider;
import org.solnolix.structure.diffraction.Peak;

final class PeakLabelProvider extends ColumnLabelProvider {
	private PeaksListFreeComposite composite;
	
	
	PeakLabelProvider(PeaksListFreeComposite composite) {
		this.composite = composite;
	} //end constructor 
	

	@Override
	public final String getText(Object element) {
		if (element != null && element instanceof Peak) {
			// The peak's label, "Peak 1", "Peak 2", ... as numbered by the last sort of the list.
			return ((Peak)element).getLabel();
		} else {
			return "";
		}
	}//end method getText
	
} //end class PeakLabelProvider
