/*
 * Keeps the owning group's selectedCategories list in step with the list viewer: on each selection
 * it empties the list and refills it with the selected category names.
 */
package com.cynerio.gui.analysis;

import java.util.Iterator;
import java.util.List;

import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;

final class CategorySelectionListener extends SelectionAdapter {
	
		private CategorySelectionGroup owner;

		CategorySelectionListener(CategorySelectionGroup owner) {
			super();
			this.owner = owner;
		}

		public final void widgetSelected(SelectionEvent event) {
			if (owner.selectedCategories != null) {
				// Cleared first so that a new pick replaces the earlier one; the list is
				// single-select, so at most one name remains.
				owner.selectedCategories.clear();
				final List selections 
						= owner.categoryViewer.getStructuredSelection().toList();
				
				for (Iterator iterator2 = selections.iterator(); iterator2.hasNext();) {
					String selectedCategory 
							= (String) iterator2.next();
					owner.selectedCategories.add(selectedCategory);
				}
			}
		}
}
