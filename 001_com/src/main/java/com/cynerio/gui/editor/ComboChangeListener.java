/*
 * Reacts to a selection in ObjectChooser's combo: the chosen label is mapped back to its IBase
 * through the combo's data, the link is updated, and the event is passed on as a selection of the
 * chooser itself.
 */
package com.cynerio.gui.editor;

import org.eclipse.swt.SWT;
import org.eclipse.swt.widgets.Event;
import org.eclipse.swt.widgets.Listener;
import org.solnolix.core.base.IBase;

final class ComboChangeListener implements Listener {
	private ObjectChooser owner;

	ComboChangeListener(ObjectChooser owner) {
		this.owner = owner;
	}

	@Override
	public void handleEvent(Event event) {
		IBase item;
		
		// Find a linked object or null
		if((item = (IBase) owner.objectCombo.getData(owner.objectCombo.getText()))!=null) {
			owner.link.setLink(item);
			event.data = item;
		}
		owner.notifyListeners(SWT.Selection, event);
		
		if(owner.gotoButton!=null)
			owner.gotoButton.setEnabled(!owner.objectCombo.getText().equals("<Select...>"));
	}
}
