/*
 * Shows the β cell of the solutions table as the unit cell's beta angle with three decimals, so
 * 90.5 shows as "90.500". A null or non-solution element shows an empty string.
 */
package com.cynerio.gui.diffraction;

import org.eclipse.jface.viewers.ColumnLabelProvider;
import org.solnolix.data.indexing.IndexingSolution;

final class BetaLabelProvider extends ColumnLabelProvider {
	private SolutionsTableComposite composite;
	
	
	BetaLabelProvider(SolutionsTableComposite composite) {
		this.composite = composite;
	} //end constructor
	
	
	@Override
	public final String getText(Object element) {
		if (element != null && element instanceof IndexingSolution) {
			IndexingSolution solution = (IndexingSolution)element;
			// The decimal separator follows the default locale used by String.format.
			return String.format("%1.3f", solution.getStructure().getCell().getBeta());
		} else {
			return "";
		}
	} //end method getText
	
	
} //end class BetaLabelProvider
