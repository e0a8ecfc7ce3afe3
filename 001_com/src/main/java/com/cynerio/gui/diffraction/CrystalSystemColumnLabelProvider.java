package com.cynerio.gui.diffraction;

import org.eclipse.wb.swt.TableViewerColumnSorter;
import org.eclipse.jface.viewers.TableViewerColumn;
import org.solnolix.data.indexing.IndexingSolution;

final class CrystalSystemColumnLabelProvider extends TableViewerColumnSorter {
	private SolutionsTableComposite composite;
	
	
	CrystalSystemColumnLabelProvider(SolutionsTableComposite composite, TableViewerColumn column) {
		super(column);
		this.composite = composite;
	} //end constructor
	
	
	@Override
	public final Object getValue(Object element) {
		// Sorts IndexingSolution rows by crystal system, from triclinic to cubic in the order the
		// enum declares them; other elements go to the superclass.
		if (element instanceof IndexingSolution) {
			IndexingSolution solution = (IndexingSolution)element;
			return solution.getCrystalSystem();
		} else {
			return super.getValue(element);
		}
	} //end method getValue
	
} //end class CrystalSystemColumnLabelProvider
