package com.cynerio.gui.diffraction;

import org.eclipse.wb.swt.TableViewerColumnSorter;
import org.eclipse.jface.viewers.TableViewerColumn;
import org.solnolix.data.indexing.IndexingSolution;

final class FomFColumnLabelProvider extends TableViewerColumnSorter {
	private SolutionsTableComposite composite;
	
	
	FomFColumnLabelProvider(SolutionsTableComposite composite, TableViewerColumn column) {
		super(column);
		this.composite = composite;
	} //end constructor
	
	
	@Override
	public final Object getValue(Object element) {
		// Sorts IndexingSolution rows by the unformatted figure of merit F; other elements go to the
		// superclass.
		if (element instanceof IndexingSolution) {
			IndexingSolution solution = (IndexingSolution)element;
			return solution.getFomF();
		} else {
			return super.getValue(element);
		}
	} //end method getValue
	
} //end class FomFColumnLabelProvider
