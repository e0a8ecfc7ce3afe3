package com.cynerio.gui.diffraction;

import org.eclipse.jface.viewers.ColumnLabelProvider;
import org.solnolix.data.indexing.IndexingSolution;

final class StructureLabelProvider extends ColumnLabelProvider {
	private SolutionsTableComposite composite;
	
	
	StructureLabelProvider(SolutionsTableComposite composite) {
		this.composite = composite;
	} //end constructor
	
	
	@Override
	public final String getText(Object element) {
		if (element != null && element instanceof IndexingSolution) {
			IndexingSolution solution = (IndexingSolution)element;
			// The solution's structure label, as LabelColumnSupport sorts it.
			return solution.getStructure().getLabel();
		} else {
			return "";
		}
	} //end method getText
	
	
} //end class StructureLabelProvider
