/*
 * Supplies the category list: a Set input becomes an array in the set's iteration order, which is
 * insertion order for the group's LinkedHashSet; any other input, null included, gives no rows.
 */
package com.cynerio.gui.analysis;

import java.util.Set;

import org.eclipse.jface.viewers.IStructuredContentProvider;

final class CategoryListContentProvider implements IStructuredContentProvider {
	
	private CategorySelectionGroup owner;

	CategoryListContentProvider(CategorySelectionGroup owner) {
		this.owner = owner;
	}
	
	public final Object[] getElements(Object input) {
		if (input instanceof Set) {
			return ((Set) input).toArray();
		} else {
			return new Object[0];
		}
	}

}
