/*
 * Handles the "Edit..." item of BaseListEditor's context menu and its edit tool button: opens a
 * dialog with the CompositeFactory editor for the first selected IBase, titled with its label.
 */
package com.cynerio.gui.editor;

import com.cynerio.gui.CompositeFactory;
import com.cynerio.gui.controls.ContentDialog;

import org.eclipse.jface.viewers.ISelection;
import org.eclipse.jface.viewers.IStructuredSelection;
import org.eclipse.swt.SWT;
import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.widgets.Composite;
import org.solnolix.core.base.IBase;

final class EditItemListener extends SelectionAdapter {
	private BaseListEditor owner;

	EditItemListener(BaseListEditor owner) {
		this.owner = owner;
	}

	@Override
	public void widgetSelected(SelectionEvent e) {
		ISelection selection  = owner.viewer.getSelection();
		
		IStructuredSelection ss;
		Object node;
		// An empty selection, or a first element that is not an IBase, does nothing; with several
		// rows selected only the first is edited.
		if(selection instanceof IStructuredSelection && (node=(ss = (IStructuredSelection) selection).getFirstElement()) instanceof IBase) {
			IBase base = (IBase) node;
			Composite composite = CompositeFactory.create(base, owner.getShell(), SWT.NONE);
			ContentDialog d = new ContentDialog(owner.getShell(), composite, base.getLabel(), SWT.OK | SWT.CANCEL);
			// The return code of open is not checked, so OK and Cancel end the same way.
			d.open();
		}
	}
}
