/*
 * Turns a combo selection into a change of the BaseList's active item by looking the node up from
 * the entry's text, then forwards the change to the owning panel's Selection listeners.
 */
package com.cynerio.gui.editor;

import org.eclipse.swt.SWT;
import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.widgets.Combo;
import org.eclipse.swt.widgets.Event;
import org.solnolix.core.base.BaseList;
import org.solnolix.core.base.IBase;

final class ComboSelectionListener extends SelectionAdapter {

	private BaseSelectionPanel panel;
	private final Combo combo;
	private final BaseList baseList;

	ComboSelectionListener(BaseSelectionPanel panel, Combo combo, BaseList baseList) {
		super();
		this.panel = panel;
		this.combo = combo;
		this.baseList = baseList;
	}

	@Override
	public void widgetSelected(SelectionEvent e) {
		final IBase item = (IBase) combo.getData(combo.getText());
		// Text with no stored node yields null, and then neither the active item nor the listeners
		// are touched.
		if (item != null) {
			baseList.setActiveItem(item);
			panel.notifyListeners(SWT.Selection, new Event());
		}
	}
}
