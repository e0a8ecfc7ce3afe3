/*
 * Opens a dialog that edits the active item of a DynamicComposite, using the CompositeFactory
 * editor and the title "Edit " followed by the item's label.
 */
package com.cynerio.gui.editor;

import com.cynerio.gui.CompositeFactory;
import com.cynerio.gui.controls.ContentDialog;

import org.eclipse.swt.SWT;
import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.widgets.Composite;
import org.solnolix.core.base.IBase;

final class EditObjectListener extends SelectionAdapter {
	private DynamicComposite owner;
	private final Composite parent;

	/**
	 * Opens an edit dialog for the active item of the owner
	 * @param owner
	 * @param parent
	 */
	EditObjectListener(DynamicComposite owner, Composite parent) {
		this.owner = owner;
		this.parent = parent;
	}

	@Override
	public void widgetSelected(SelectionEvent e) {
		IBase ib = owner.dynamic.getActiveItem();
		// With no active item the click does nothing.
		if(ib!=null) {
			// The editing composite is created under the parent given to the constructor, while
			// the dialog itself uses the owner's shell.
			Composite c = CompositeFactory.create(ib, parent, SWT.NONE);
			ContentDialog d = new ContentDialog(owner.getShell(), c, SWT.OK | SWT.CANCEL);
			d.setTitle("Edit " + ib.getLabel());
			d.open();
		}
	}
}
