/*
 * Tree content for a data set. The top-level elements are the data set's patterns in index order.
 * Any element that is not a DataSet, each pattern included, has no children, so the tree is one
 * level deep.
 */
package com.cynerio.gui.common;

import java.util.ArrayList;
import java.util.List;

import org.eclipse.jface.viewers.ITreeContentProvider;
import org.eclipse.jface.viewers.Viewer;
import org.solnolix.powder.data.DataSet;

final
class DataTreeContentProvider implements ITreeContentProvider {

	@Override
	public final void inputChanged(Viewer viewer, Object oldInput, Object newInput) {
	}

	@Override
	public final void dispose() {
	}

	@Override
	public final Object[] getElements(Object input) {
		return getChildren(input);
	}

	@Override
	public final Object[] getChildren(Object element) {
		final List<Object> elements = new ArrayList<Object>();

		if (element instanceof DataSet) {
			// Indices run from 0 to getPatternNumber()-1, so a data set with 3 patterns yields
			// patterns 0, 1 and 2.
			for (int i = 0; i < ((DataSet) element).getPatternNumber(); i++) {
				elements.add(((DataSet) element).getPattern(i));
			}
		}
		return elements.toArray();
	}

	@Override
	public final Object getParent(Object element) {
		// Every element returns null here, so no child links back to its data set.
		return null;
	}

	@Override
	public final boolean hasChildren(Object element) {
		// hasChildren builds the full child array only to test whether it is empty.
		if (getChildren(element).length > 0) {
			return true;
		}
		return false;
	}

}
