/*
 * Answers the checkbox viewer's per-node queries for its owner: a box is checked when isAllChecked
 * holds for the node, and greyed unless the node is an enabled IBase.
 */
package com.cynerio.gui.editor;

import org.eclipse.jface.viewers.ICheckStateProvider;
import org.solnolix.core.base.IBase;

final class TreeCheckStateProvider implements ICheckStateProvider {

    private CheckboxTreeComposite owner;
    
    TreeCheckStateProvider(CheckboxTreeComposite owner) {
    	this.owner = owner;
    }
    
    @Override
	public boolean isGrayed(Object element) {
    	if (element instanceof IBase && ((IBase)element).isEnabled()) {
    		return false;
    	}
		return true;
	}

    @Override
	public boolean isChecked(Object element) {
    	return owner.isAllChecked(element);
	}

	
}
