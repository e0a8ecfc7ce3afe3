/*
 * Shows the a cell of the solutions table as the unit cell's a length with four decimals, so
 * 5.43102 shows as "5.4310". A null or non-solution element shows an empty string.
 */
package com.cynerio.gui.diffraction;

import org.eclipse.jface.viewers.ColumnLabelProvider;
import org.solnolix.data.indexing.IndexingSolution;

final class LatticeALabelProvider extends ColumnLabelProvider {
	private SolutionsTableComposite composite;
	
	
	LatticeALabelProvider(SolutionsTableComposite composite) {
		this.composite = composite;
	} //end constructor
	
	
	@Override
	public final String getText(Object element) {
		if (element != null && element instanceof IndexingSolution) {
			IndexingSolution solution = (IndexingSolution)element;
			// The decimal separator follows the default locale used by String.format.
			return String.format("%1.4f", solution.getStructure().getCell().getA());
		} else {
			return "";
		}
	} //end method getText
	
	
} //end class LatticeALabelProvider
