/*
 * Supplies a JFace structured viewer with its rows. A BaseList input yields an array of its nodes,
 * and any other input, including null, yields an empty array.
 */
package com.cynerio.gui.common;

import org.eclipse.jface.viewers.IStructuredContentProvider;
import org.eclipse.jface.viewers.Viewer;
import org.solnolix.core.base.BaseList;

final class BaseListContentProvider implements IStructuredContentProvider {

    public final Object[] getElements(Object element) {
        if (element instanceof BaseList) {
            return ((BaseList) element).getNodes().toArray();
        } else {
            return new Object[0];
        }
    }

    public final void dispose() {
    }

    public final void inputChanged(Viewer viewer, Object oldInput, Object newInput) {
    }
}
