/*
 * Writes each check change into the owner's checkedStates for the changed node and its direct
 * children, refreshes the viewer so the boxes are redrawn from isAllChecked, then fires
 * SWT.Selection on the owner. Events for non-IBase elements are ignored.
 */
package com.cynerio.gui.editor;

import org.eclipse.jface.viewers.CheckStateChangedEvent;
import org.eclipse.jface.viewers.ICheckStateListener;
import org.eclipse.swt.SWT;
import org.eclipse.swt.widgets.Event;
import org.solnolix.core.base.IBase;

final class TreeCheckStateListener implements ICheckStateListener {

    private CheckboxTreeComposite owner;
   
    
    TreeCheckStateListener(CheckboxTreeComposite owner) {
    	this.owner = owner;
    }

	@Override
	public void checkStateChanged(CheckStateChangedEvent event) {
		if (!(event.getElement() instanceof IBase)) {
			return;
		}

    	IBase item = (IBase) event.getElement();    	
		
    	owner.checkedStates.put(item, event.getChecked());
		
		// Apply the same state to the direct children
		final Object[] children = owner.contentProvider.getChildren(event.getElement());
		// Only direct children are set; deeper nodes keep their stored states, which isAllChecked
		// still reads for any child that has children.
		for (Object child : children) {
			owner.checkedStates.put((IBase) child, event.getChecked());
		}
		
		owner.checkboxViewer.refresh();
		
		owner.notifyListeners(SWT.Selection, new Event());


	}
 
}
