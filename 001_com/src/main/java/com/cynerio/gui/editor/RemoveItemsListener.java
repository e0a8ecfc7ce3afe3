/*
 * Removes every selected node from the BaseList after the user confirms, then refreshes
 * BaseListEditor's viewer.
 */
package com.cynerio.gui.editor;

import org.eclipse.jface.dialogs.MessageDialog;
import org.eclipse.jface.viewers.ISelection;
import org.eclipse.jface.viewers.IStructuredSelection;
import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;
import org.solnolix.core.base.BaseList;
import org.solnolix.core.base.IBase;

final class RemoveItemsListener extends SelectionAdapter {
	private BaseListEditor owner;
	private final BaseList list;

	RemoveItemsListener(BaseListEditor owner, BaseList list) {
		this.owner = owner;
		this.list = list;
	}

	@Override
	public void widgetSelected(SelectionEvent e) {
		ISelection selection  = owner.viewer.getSelection();
		if(selection instanceof IStructuredSelection) {
			IStructuredSelection structuredSelection = (IStructuredSelection) selection;
			// The dialog is shown even for an empty selection; declining leaves the list
			// untouched.
			if(MessageDialog.openConfirm(owner.getShell(), "Remove items", "Are you sure you want to remove the selected item(s)?")) {
				final BaseList item1 = list;
				// Each selected element is cast to IBase, so a selection holding any other type
				// would throw a ClassCastException.
				structuredSelection.forEach(o -> item1.removeNode((IBase)o));
				owner.viewer.refresh();
			}
		}
	}
}
