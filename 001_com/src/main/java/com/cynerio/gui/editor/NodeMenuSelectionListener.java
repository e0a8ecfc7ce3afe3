package com.cynerio.gui.editor;

import com.cynerio.gui.CompositeFactory;
import com.cynerio.gui.controls.ContentDialog;

import org.eclipse.swt.SWT;
import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.MenuItem;
import org.solnolix.core.base.BaseList;
import org.solnolix.core.base.IBase;

/**
 * Selection listener to add a new item to a BaseList and display a <code>ContentDialog</code>.
 * The item is removed again if the dialog is cancelled.
 */
final class NodeMenuSelectionListener extends SelectionAdapter {
	
	private BaseListEditor owner;
	
	private final BaseList list;
	private final MenuItem item;
	
	NodeMenuSelectionListener(BaseListEditor owner, BaseList list, MenuItem item) {
		super();
		this.owner = owner;
		this.list = list;
		this.item = item;
	}
	
	/**
	 * The item is added before the dialog opens, so the dialog edits the live list entry and
	 * Cancel has to undo the add.
	 */
	@Override
	public final void widgetSelected(final SelectionEvent e) {
		
		// The menu item's data holds the type string passed to addItem; this local item shadows
		// the MenuItem field, which is why the field is reached through this.
		IBase item = list.addItem((String)this.item.getData());
		
		Composite composite = CompositeFactory.create(item, owner.getShell(), 0);
		ContentDialog dialog = new ContentDialog(
			owner.getShell(), composite, item.getLabel(), SWT.OK | SWT.CANCEL
		);
		// Only a return of SWT.CANCEL removes the new item; any other result keeps it.
		if (SWT.CANCEL == dialog.open()) {
			list.removeNode(item);			
		}
		
		// Refresh runs on both paths so the tree shows the add or the removal.
		owner.viewer.refresh();
	}
	
}
