/*
 * Opens an editor for the first element of the owner viewer's selection when that element is an
 * IBase. The editor content comes from CompositeFactory and is shown in a ContentDialog titled
 * with the node's label, with OK and Cancel buttons. The dialog's return code is not read here, so
 * both buttons end this method the same way.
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

/**
 * Selection listener to display a <code>ContentDialog</code> for the selected item.
 */
final class EditSelectedListener extends SelectionAdapter {
	
	private BaseListEditor owner;
	
	EditSelectedListener(BaseListEditor owner) {
		super();
		this.owner = owner;
	}
	
	@Override
	public final void widgetSelected(final SelectionEvent e) {
		
		ISelection selection;
		
		// An empty selection yields a null first element, which fails the instanceof test, so
		// nothing opens.
		if ((selection = owner.viewer.getSelection()) instanceof IStructuredSelection) {
			Object object = ((IStructuredSelection)selection).getFirstElement();
			if (object instanceof IBase) {
				IBase base = (IBase)object;
				Composite composite = CompositeFactory.create(base, owner.getShell(), 0);
				ContentDialog dialog = new ContentDialog(
					owner.getShell(), composite, base.getLabel(), SWT.OK | SWT.CANCEL
				);
				dialog.open();
			}
		}
	}
	
}
