/*
 * Handles the add button of the category table. It opens a dialog holding a category list filled
 * from the owner's root node. It then adds each category chosen there to the filter category and
 * reloads the table from it.
 */
package com.cynerio.gui.analysis;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.eclipse.jface.viewers.TableViewer;
import org.eclipse.swt.SWT;
import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;
import org.solnolix.core.optimization.ParameterFilterCategory;
import com.cynerio.gui.controls.ContentDialog;

final class AddCategoryListener extends SelectionAdapter {
		

		private ParameterCategoryComposite owner;
		private final ParameterFilterCategory category;
		private final TableViewer tableViewer;

		AddCategoryListener(ParameterCategoryComposite owner, ParameterFilterCategory category, TableViewer tableViewer) {
			super();
			this.owner = owner;
			this.category = category;
			this.tableViewer = tableViewer;
		}

		public final void widgetSelected(SelectionEvent event) {
			CategorySelectionGroup group;
			group = new CategorySelectionGroup(owner.getShell(), owner.getStyle());			
			group.loadCategories(owner.rootNode);
			final List items;
			items = new ArrayList();
			// The group writes chosen names into this list, so it must be attached before the
			// dialog opens; if it stays empty, nothing is added.
			group.selectedCategories = items;
			final ContentDialog contentDialog
								= new ContentDialog(owner.getShell(), group, "Select parameter categories", SWT.NONE);
			contentDialog.open();			
			for (Iterator iterator = items.iterator(); iterator.hasNext();) {
				final String item 
							= (String) iterator.next();
				category.add(item);
			}
			// Setting the input again makes the table show the updated categories.
			tableViewer.setInput(category.getCategories());
		}
		
}
