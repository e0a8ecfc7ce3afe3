/*
 * Mirrors the tree's selection into the composite's items list whenever it changes: the list is
 * cleared and refilled with the selected elements in selection order.
 */
package com.cynerio.gui.analysis;

import java.util.List;

import org.eclipse.jface.viewers.ISelectionChangedListener;
import org.eclipse.jface.viewers.SelectionChangedEvent;
import org.solnolix.core.base.IBase;

final class TreeSelectionChangedListener implements ISelectionChangedListener {
	
	private ParameterTreeComposite composite;
	TreeSelectionChangedListener(ParameterTreeComposite composite) {
		this.composite = composite;
	}
	
	@Override
	public void selectionChanged(SelectionChangedEvent event) {
		System.out.println("tree selection changed = "+composite.treeViewer.getStructuredSelection());
		// Skipped entirely when the composite has no items list.
		if(composite.items != null) {
			composite.items.clear();
			List selection = composite.treeViewer.getStructuredSelection().toList(); 
			for(Object s:selection) {
				// The cast assumes every selected element is an IBase; any other type throws
				// ClassCastException.
				composite.items.add((IBase)s);
			}
		}
	}
}
