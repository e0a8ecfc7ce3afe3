package com.cynerio.gui.diffraction;

import org.eclipse.wb.swt.TableViewerColumnSorter;
import org.eclipse.jface.viewers.TableViewerColumn;
import org.solnolix.structure.diffraction.Peak;

final class PeakPositionColumnLabelProvider extends TableViewerColumnSorter {
	private PeaksListFreeComposite composite;
	
	
	PeakPositionColumnLabelProvider(PeaksListFreeComposite composite, TableViewerColumn column) {
		super(column);
		this.composite = composite;
	} //end constructor
	
	
	@Override
	public final Object getValue(Object element) {
		// Returns the unformatted position in the instrument's x units for Peak rows; anything
		// else goes to the superclass.
		if (element instanceof Peak) {
			Peak peak = (Peak)element;
			return this.composite.instrument.getX(peak.getDSpacing());
		} else {
			return super.getValue(element);
		}
	} //end method getValue

} //end class PeakPositionColumnLabelProvider
