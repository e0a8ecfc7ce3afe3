package com.cynerio.gui.diffraction;

import org.eclipse.jface.viewers.ColumnLabelProvider;
import org.solnolix.data.indexing.IndexingSolution;

final class FomFLabelProvider extends ColumnLabelProvider {
	private SolutionsTableComposite composite;
	
	
	FomFLabelProvider(SolutionsTableComposite composite) {
		this.composite = composite;
	} //end constructor
	
	
	@Override
	public final String getText(Object element) {
		if (element != null && element instanceof IndexingSolution) {
			IndexingSolution solution = (IndexingSolution)element;
			// One decimal, e.g. Smith and Snyder's F(20) of 45.06 shows as "45.1".
			return String.format("%1.1f", solution.getFomF());
		} else {
			return "";
		}
	} //end method getText
	
	
} //end class FomFLabelProvider
