/*
 * Supplies the sort key for the d-spacing column of the free peaks list. For a peak, the key is
 * the d-spacing it reports; any other element goes to the superclass.
 */
package com.cynerio.gui.diffraction;

import org.eclipse.wb.swt.TableViewerColumnSorter;
import org.eclipse.jface.viewers.TableViewerColumn;
import org.solnolix.structure.diffraction.Peak;

final class DSpacingColumnSupport extends TableViewerColumnSorter {
	private PeaksListFreeComposite composite;
	
	
	/**
	 * Passing the column to the superclass is what binds this sorter to that column.
	 */
	DSpacingColumnSupport(PeaksListFreeComposite composite, TableViewerColumn column) {
		super(column);
		this.composite = composite;
	} //end constructor
	
	
	@Override
	public final Object getValue(Object element) {
		if (element instanceof Peak) {
			Peak peak = (Peak)element;
			return peak.getDSpacing();
		} else {
			return super.getValue(element);
		}
	} //end method getValue

} //end class DSpacingColumnSupport
