/*
 * On a double-click in BaseListEditor's table, opens a dialog holding the CompositeFactory editor
 * for the first selected element, titled with that element's label.
 */
package com.cynerio.gui.editor;

import com.cynerio.gui.CompositeFactory;
import com.cynerio.gui.controls.ContentDialog;

import org.eclipse.jface.viewers.ISelection;
import org.eclipse.jface.viewers.IStructuredSelection;
import org.eclipse.swt.SWT;
import org.eclipse.swt.events.MouseAdapter;
import org.eclipse.swt.events.MouseEvent;
import org.eclipse.swt.widgets.Composite;
import org.solnolix.core.base.IBase;

final class DoubleClickEditListener extends MouseAdapter {
	private BaseListEditor owner;

	DoubleClickEditListener(BaseListEditor owner) {
		this.owner = owner;
	}

	@Override
	public void mouseDoubleClick(MouseEvent e) {
		ISelection selection  = owner.viewer.getSelection();
		
		IStructuredSelection ss;
		Object node;
		// An empty selection, or one whose first element is not an IBase, does nothing; with
		// several rows selected only the first is edited.
		if(selection instanceof IStructuredSelection && (node=(ss = (IStructuredSelection) selection).getFirstElement()) instanceof IBase) {
			IBase base = (IBase) node;
			Composite composite = CompositeFactory.create(base, owner.getShell(), SWT.NONE);
			ContentDialog d = new ContentDialog(owner.getShell(), composite, base.getLabel(), SWT.OK | SWT.CANCEL);
			d.open();
		}
	}
}
