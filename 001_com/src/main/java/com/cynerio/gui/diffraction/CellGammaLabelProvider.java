package com.cynerio.gui.diffraction;

import org.eclipse.jface.viewers.ColumnLabelProvider;
import org.solnolix.data.indexing.IndexingSolution;

final class CellGammaLabelProvider extends ColumnLabelProvider {
	private SolutionsTableComposite composite;
	
	
	CellGammaLabelProvider(SolutionsTableComposite composite) {
		this.composite = composite;
	} //end constructor
	
	
	@Override
	public final String getText(Object element) {
		if (element != null && element instanceof IndexingSolution) {
			IndexingSolution solution = (IndexingSolution)element;
			// Three decimals, e.g. 120 shows as "120.000"; non-solution rows get an empty cell.
			return String.format("%1.3f", solution.getStructure().getCell().getGamma());
		} else {
			return "";
		}
	} //end method getText
	
	
} //end class CellGammaLabelProvider
