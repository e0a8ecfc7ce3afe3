/*
 * Shows the unit cell volume with two decimals in the solutions table, so 166.375 shows as
 * "166.38". A null or non-solution element shows an empty string.
 */
package com.cynerio.gui.diffraction;

import org.eclipse.jface.viewers.ColumnLabelProvider;
import org.solnolix.data.indexing.IndexingSolution;

final class VolumeLabelProvider extends ColumnLabelProvider {
	private SolutionsTableComposite composite;
	
	
	VolumeLabelProvider(SolutionsTableComposite composite) {
		this.composite = composite;
	} //end constructor
	
	
	@Override
	public final String getText(Object element) {
		if (element != null && element instanceof IndexingSolution) {
			IndexingSolution solution = (IndexingSolution)element;
			// The decimal separator follows the default locale used by String.format.
			return String.format("%1.2f", solution.getStructure().getCell().getVolume());
		} else {
			return "";
		}
	} //end method getText
	
	
} //end class VolumeLabelProvider
