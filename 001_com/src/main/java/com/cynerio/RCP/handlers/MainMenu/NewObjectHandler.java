package com.cynerio.RCP.handlers.MainMenu;

import com.cynerio.base.Project;
import com.cynerio.gui.controls.ContentDialog;
import com.cynerio.gui.editor.BaseDetailPanel;

import org.eclipse.core.commands.AbstractHandler;
import org.eclipse.core.commands.ExecutionEvent;
import org.eclipse.jface.dialogs.MessageDialog;
import org.eclipse.swt.SWT;
import org.eclipse.ui.handlers.HandlerUtil;
import org.solnolix.core.base.IBase;
import org.solnolix.core.observer.Message;
import org.solnolix.core.observer.MessageService;

/**
 * Command handler that adds a new object to the project. Requires the 'NewObject.message' parameter
 * to be set to the type of the object to create.
 */
public class NewObjectHandler extends AbstractHandler {
	/*
	 * Shows a dialog for the new object and adds it to the project unless cancelled.
	 */
	@Override
	public Object execute(ExecutionEvent event) {
		// get type of object to create
		String message = event.getParameter("NewObject.message");
		
		// Without the type parameter the command does nothing: no dialog opens and no node is
		// created.
		if (message == null) return null;
		
		try {
			// create object for target in model
			Project projectModel = Project.getInstance();
			// An IllegalArgumentException thrown anywhere in this block is caught below and
			// reported to the user as an error dialog.
			IBase base = projectModel.createBase(message);

			// populate dialog based on data
			BaseDetailPanel bdetailpanel = new BaseDetailPanel(HandlerUtil.getActiveShell(event), SWT.NONE, base, projectModel);
			// The node exists before the dialog opens, but it is added to the project only after
			// confirmation, so a cancel leaves the model unchanged.
			ContentDialog dialog = new ContentDialog(HandlerUtil.getActiveShell(event), bdetailpanel, "Add new " + message,
					SWT.OK | SWT.CANCEL);
			// launch dialog
			if (dialog.open() != SWT.CANCEL) {
				// The label typed into the panel is applied before the node enters the project and
				// before observers are notified.
				base.setLabel(bdetailpanel.getValue());
				
				projectModel.addNode(base);

				// notify others about changes in model
				MessageService.getInstance().notifyObservers(
						new Message(this, Project.Events.PROJECT_CHANGED, null));
			}
		} catch (IllegalArgumentException e) {
			MessageDialog.openError(HandlerUtil.getActiveShell(event), "Error while creating new " + message,
					"Unable to create new object of type " + message);
		}
		
		return null;
	}
}
