/*
 * Edit button handler of ObjectChooser; it only shows an information dialog titled and worded
 * "Edit object", and leaves the linked object as it is.
 */
package com.cynerio.gui.editor;

import org.eclipse.jface.dialogs.MessageDialog;
import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;

final class EditInfoListener extends SelectionAdapter {
	private ObjectChooser owner;

	EditInfoListener(ObjectChooser owner) {
		this.owner = owner;
	}

	@Override
	public void widgetSelected(SelectionEvent e) {
		MessageDialog.openInformation(owner.getShell(), "Edit object", 
									  			"Edit object");
	}
}
