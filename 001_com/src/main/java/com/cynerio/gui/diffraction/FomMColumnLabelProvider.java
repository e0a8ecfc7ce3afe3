package com.cynerio.gui.diffraction;

import org.eclipse.wb.swt.TableViewerColumnSorter;
import org.eclipse.jface.viewers.TableViewerColumn;
import org.solnolix.data.indexing.IndexingSolution;

final class FomMColumnLabelProvider extends TableViewerColumnSorter {
	private SolutionsTableComposite composite;
	
	
	FomMColumnLabelProvider(SolutionsTableComposite composite, TableViewerColumn column) {
		super(column);
		this.composite = composite;
	} //end constructor
	
	
	@Override
	public final Object getValue(Object element) {
		// Sorts IndexingSolution rows by the unformatted figure of merit M; other elements go to the
		// superclass.
		if (element instanceof IndexingSolution) {
			IndexingSolution solution = (IndexingSolution)element;
			return solution.getFomM();
		} else {
			return super.getValue(element);
		}
	} //end method getValue
	
} //end class FomMColumnLabelProvider
