/*
 * Shows the b cell of the solutions table as the unit cell's b length with four decimals, so 7.1
 * shows as "7.1000". A null or non-solution element shows an empty string.
 */
package com.cynerio.gui.diffraction;

import org.eclipse.jface.viewers.ColumnLabelProvider;
import org.solnolix.data.indexing.IndexingSolution;

final class LatticeBLabelProvider extends ColumnLabelProvider {
	private SolutionsTableComposite composite;
	
	
	LatticeBLabelProvider(SolutionsTableComposite composite) {
		this.composite = composite;
	} //end constructor
	
	
	@Override
	public final String getText(Object element) {
		if (element != null && element instanceof IndexingSolution) {
			IndexingSolution solution = (IndexingSolution)element;
			// The decimal separator follows the default locale used by String.format.
			return String.format("%1.4f", solution.getStructure().getCell().getB());
		} else {
			return "";
		}
	} //end method getText
	
	
} //end class LatticeBLabelProvider
