/*
 * Appends a new item to the list through addItem() and then refreshes the owner's viewer, so the
 * new item appears as a row right away.
 */
package com.cynerio.gui.editor;

import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;
import org.solnolix.core.base.BaseList;

/**
 * Selection listener to add a new item to a BaseList.
 */
final class AddItemListener extends SelectionAdapter {
	
	private BaseListEditor owner;
	
	private final BaseList list;
	
	AddItemListener(BaseListEditor owner, BaseList list) {
		super();
		this.owner = owner;
		this.list = list;
	}
	
	@Override
	public final void widgetSelected(final SelectionEvent e) {
		list.addItem();
		owner.viewer.refresh();
	}
	
}
