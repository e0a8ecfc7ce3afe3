package com.cynerio.gui.diffraction;

import org.eclipse.jface.viewers.ColumnLabelProvider;
import org.solnolix.data.indexing.IndexingSolution;

final class CrystalSystemLabelProvider extends ColumnLabelProvider {
	private SolutionsTableComposite composite;
	
	
	CrystalSystemLabelProvider(SolutionsTableComposite composite) {
		this.composite = composite;
	} //end constructor
	
	
	@Override
	public final String getText(Object element) {
		if (element != null && element instanceof IndexingSolution) {
			IndexingSolution solution = (IndexingSolution)element;
			// The crystal system's name, e.g. "Tetragonal".
			return solution.getCrystalSystem().toString();
		} else {
			return "";
		}
	} //end method getText
	
	
} //end class CrystalSystemLabelProvider
