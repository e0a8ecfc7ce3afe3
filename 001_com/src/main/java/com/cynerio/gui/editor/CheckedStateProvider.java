/*
 * Drives the checkboxes of ObjectListPanel's viewer: an element is checked only when it is an
 * enabled IBase, and no element is ever grayed.
 */
package com.cynerio.gui.editor;

import org.eclipse.jface.viewers.ICheckStateProvider;
import org.solnolix.core.base.IBase;

final class CheckedStateProvider implements ICheckStateProvider {
	private ObjectListPanel owner;

	CheckedStateProvider(ObjectListPanel owner) {
		this.owner = owner;
	}

	@Override
	public boolean isChecked(Object element) {
		if(element instanceof IBase && ((IBase)element).isEnabled())
			return true;
		return false;
	}

	@Override
	public boolean isGrayed(Object element) {
		return false;
	}
}
