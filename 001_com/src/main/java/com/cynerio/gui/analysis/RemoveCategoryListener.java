/*
 * Handles the remove button of the category table: each selected row's name is removed from the
 * filter category. The table input is then set again from the category, so the rows match it.
 */
package com.cynerio.gui.analysis;

import java.util.Iterator;
import java.util.List;

import org.eclipse.jface.viewers.IStructuredSelection;
import org.eclipse.jface.viewers.TableViewer;
import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;
import org.solnolix.core.optimization.ParameterFilterCategory;

final class RemoveCategoryListener extends SelectionAdapter {
		private ParameterCategoryComposite owner;
		private final TableViewer tableViewer;
		private final ParameterFilterCategory category;

		RemoveCategoryListener(ParameterCategoryComposite owner, TableViewer tableViewer, ParameterFilterCategory category) {
			super();
			this.owner = owner;
			this.tableViewer = tableViewer;
			this.category = category;
		}

		public final void widgetSelected(SelectionEvent event) {
			final IStructuredSelection selection
										= tableViewer.getStructuredSelection();
			// The table is single-select, so this list holds at most one name; with nothing
			// selected, the loop does nothing and only the input reset below runs.
			final List items
										= selection.toList();
			for (Iterator iterator2 = items.iterator(); iterator2.hasNext();) {
				final String object = (String) iterator2.next();
				category.remove(object);
			}
			tableViewer.setInput(category.getCategories());				
		}
}
