/*
 * Supplies the table rows by turning a List input into an array. Any other input, including null,
 * yields an empty array, so the table shows no rows.
 */
package com.cynerio.gui.analysis;

import java.util.List;

import org.eclipse.jface.viewers.IStructuredContentProvider;

/**
 * Content provider returning the elements of a target list.
 */
final class TargetContentProvider implements IStructuredContentProvider {
	
	private TargetsComposite owner;
	
	TargetContentProvider(TargetsComposite owner) {
		this.owner = owner;
	}
	
	@Override
	public final Object[] getElements(Object inputElement) {
		if (inputElement instanceof List) {
			return ((List)inputElement).toArray();
		}
		return new Object[0];
	}
}
