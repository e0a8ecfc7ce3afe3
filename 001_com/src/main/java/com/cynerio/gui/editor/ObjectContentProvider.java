/*
 * Feeds ObjectListPanel's viewer: a List input is turned into an array of its elements, and any
 * other input, null included, gives no rows.
 */
package com.cynerio.gui.editor;

import java.util.List;

import org.eclipse.jface.viewers.IStructuredContentProvider;

final class ObjectContentProvider implements IStructuredContentProvider {
	private ObjectListPanel owner;

	ObjectContentProvider(ObjectListPanel owner) {
		this.owner = owner;
	}

	@Override
	public Object[] getElements(Object inputElement) {
		return inputElement instanceof List ? ((List<?>)inputElement).toArray() :new Object[0];
	}
}
