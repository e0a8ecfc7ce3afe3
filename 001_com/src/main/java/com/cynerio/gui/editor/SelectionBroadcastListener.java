/*
 * Handles ObjectChooser's goto button: it broadcasts a selection-changed message through the
 * MessageService singleton, carrying the IBase mapped to the combo's current text, or null when
 * "<Select...>" is shown.
 */
package com.cynerio.gui.editor;

import com.cynerio.base.Project;

import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;
import org.solnolix.core.observer.Message;
import org.solnolix.core.observer.MessageService;

final class SelectionBroadcastListener extends SelectionAdapter {
	private ObjectChooser owner;

	SelectionBroadcastListener(ObjectChooser owner) {
		this.owner = owner;
	}

	@Override
	public void widgetSelected(SelectionEvent e) {
		MessageService.getInstance().notifyObservers(new Message(this, Project.Events.SELECTION_CHANGED, owner.objectCombo.getData(owner.objectCombo.getText())));
	}
}
