package com.cynerio.gui.editor;

import org.eclipse.swt.SWT;
import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.widgets.Event;

/**
 * Copies the combo's text into the dynamic's active item, then re-fires SWT.Selection from the
 * owner so the owner's listeners see the change.
 */
final class ActiveItemSelectionListener extends SelectionAdapter {
	private final boolean reselect;
	private DynamicComposite owner;

	/**
	 * Updates the active item in the selected {@link DynamicComposite}
	 * @param owner		The parent {@link DynamicComposite}
	 * @param reselect	If true, the newly active item is shown again after the selection
	 */
	ActiveItemSelectionListener(DynamicComposite owner, boolean reselect) {
		this.owner = owner;
		this.reselect = reselect;
	}

	@Override
	public void widgetSelected(SelectionEvent e) {
		String selectedItemName = owner.typeCombo.getText();
		owner.dynamic.setActiveItem(selectedItemName);
		
		// Shows the newly active item
		if(this.reselect) owner.showItem(owner.dynamic.getActiveItem()); 
		
		// Fired after setActiveItem, so owner listeners read the new active item; the event is new
		// and carries no data.
		owner.notifyListeners(SWT.Selection, new Event());
	}
}
