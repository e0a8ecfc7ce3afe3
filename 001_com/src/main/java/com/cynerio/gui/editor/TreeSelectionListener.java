/*
 * Copies the first element of each non-empty selection into the owner's selectedItem and then
 * fires SWT.Selection on the owner; an empty selection is ignored, so selectedItem keeps the last
 * node.
 */
package com.cynerio.gui.editor;

import org.eclipse.jface.viewers.ISelectionChangedListener;
import org.eclipse.jface.viewers.SelectionChangedEvent;
import org.eclipse.swt.SWT;
import org.eclipse.swt.widgets.Event;

final class TreeSelectionListener implements ISelectionChangedListener
{

    private CheckboxTreeComposite owner;
    
    TreeSelectionListener(CheckboxTreeComposite owner) {
        this.owner = owner;
    }

    @Override
    public void selectionChanged(SelectionChangedEvent event)
    {
    	if (event.getStructuredSelection().isEmpty()) {
    		return;
    	}
    	owner.selectedItem = event.getStructuredSelection().getFirstElement();
        owner.notifyListeners(SWT.Selection,  new Event());
    }
}
