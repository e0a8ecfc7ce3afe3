package com.cynerio.gui.diffraction;

import org.eclipse.jface.viewers.ColumnLabelProvider;
import org.solnolix.data.indexing.IndexingSolution;

final class FomMLabelProvider extends ColumnLabelProvider {
	private SolutionsTableComposite composite;
	
	
	FomMLabelProvider(SolutionsTableComposite composite) {
		this.composite = composite;
	} //end constructor
	
	
	@Override
	public final String getText(Object element) {
		if (element != null && element instanceof IndexingSolution) {
			IndexingSolution solution = (IndexingSolution)element;
			// One decimal, e.g. de Wolff's M(20) of 23.456 shows as "23.5".
			return String.format("%1.1f", solution.getFomM());
		} else {
			return "";
		}
	} //end method getText
	
	
} //end class FomMLabelProvider
