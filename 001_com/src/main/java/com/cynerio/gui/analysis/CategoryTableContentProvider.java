/*
 * Supplies the category table rows: a Set input becomes an array in iteration order, and any other
 * input, null included, yields an empty table.
 */
package com.cynerio.gui.analysis;

import java.util.Set;

import org.eclipse.jface.viewers.IStructuredContentProvider;

final class CategoryTableContentProvider implements IStructuredContentProvider {

	private ParameterCategoryComposite owner;
	
	CategoryTableContentProvider(ParameterCategoryComposite owner) {
		this.owner = owner;
	}

	
	public final Object[] getElements(Object inputElement) {
		if (inputElement instanceof Set) {
			return ((Set) inputElement).toArray();			
		} else {
			return new Object[0];
		}
	}


}
