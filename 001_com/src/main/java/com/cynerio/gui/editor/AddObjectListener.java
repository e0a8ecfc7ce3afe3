/*
 * Handles the add button of an ObjectChooser: a new node of the link's base class is created
 * through the Project singleton, the user labels it in a dialog, and it is then added to the
 * project, linked and shown in the refreshed combo. Observers then get a project-changed message
 * carrying the object selected in the combo.
 */
package com.cynerio.gui.editor;

import com.cynerio.base.Project;
import com.cynerio.gui.controls.ContentDialog;

import org.eclipse.swt.SWT;
import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;
import org.solnolix.core.base.IBase;
import org.solnolix.core.observer.Message;
import org.solnolix.core.observer.MessageService;

final class AddObjectListener extends SelectionAdapter {
	private ObjectChooser owner;

	AddObjectListener(ObjectChooser owner) {
		this.owner = owner;
	}

	@Override
	public void widgetSelected(SelectionEvent event) {
		IBase newObject = Project.getInstance().createBase(owner.link.getBaseClassName());
		BaseDetailPanel details = new BaseDetailPanel(owner.getShell(), SWT.NONE, newObject, Project.getInstance());
		
		ContentDialog dialog = new ContentDialog(owner.getShell(), details, "Add new", SWT.OK | SWT.CANCEL);
		// On cancel the created node is dropped: it is neither added to the project nor linked.
		if(dialog.open()==SWT.CANCEL)
			return;
		else
			newObject.setLabel(details.getValue());
		
		Project.getInstance().addNode(newObject);
		
		// Selects the new object
		owner.link.setLink(newObject);
		owner.refreshItems();
		
		// Warns interested parties of the project change and request an update
		MessageService.getInstance().notifyObservers(new Message(this, Project.Events.PROJECT_CHANGED, owner.objectCombo.getData(owner.objectCombo.getText())));
	}
}
