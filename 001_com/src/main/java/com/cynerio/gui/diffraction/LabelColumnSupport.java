/*
 * Supplies the sort key for the Solution column of the solutions table. For a solution, the key is
 * the label of its structure; any other element goes to the superclass.
 */
package com.cynerio.gui.diffraction;

import org.eclipse.wb.swt.TableViewerColumnSorter;
import org.eclipse.jface.viewers.TableViewerColumn;
import org.solnolix.data.indexing.IndexingSolution;

final class LabelColumnSupport extends TableViewerColumnSorter {
	private SolutionsTableComposite composite;
	
	
	/**
	 * Passing the column to the superclass is what binds this sorter to that column.
	 */
	LabelColumnSupport(SolutionsTableComposite composite, TableViewerColumn column) {
		super(column);
		this.composite = composite;
	} //end constructor
	
	
	@Override
	public final Object getValue(Object element) {
		if (element instanceof IndexingSolution) {
			IndexingSolution solution = (IndexingSolution)element;
			return solution.getStructure().getLabel();
		} else {
			return super.getValue(element);
		}
	} //end method getValue

} //end class LabelColumnSupport
