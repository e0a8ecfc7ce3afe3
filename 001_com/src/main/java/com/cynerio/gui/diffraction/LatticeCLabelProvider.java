/*
 * Shows the c cell of the solutions table as the unit cell's c length with four decimals, so
 * 12.34567 shows as "12.3457". A null or non-solution element shows an empty string.
 */
package com.cynerio.gui.diffraction;

import org.eclipse.jface.viewers.ColumnLabelProvider;
import org.solnolix.data.indexing.IndexingSolution;

final class LatticeCLabelProvider extends ColumnLabelProvider {
	private SolutionsTableComposite composite;
	
	
	LatticeCLabelProvider(SolutionsTableComposite composite) {
		this.composite = composite;
	} //end constructor
	
	
	@Override
	public final String getText(Object element) {
		if (element != null && element instanceof IndexingSolution) {
			IndexingSolution solution = (IndexingSolution)element;
			// The decimal separator follows the default locale used by String.format.
			return String.format("%1.4f", solution.getStructure().getCell().getC());
		} else {
			return "";
		}
	} //end method getText
	
	
} //end class LatticeCLabelProvider
