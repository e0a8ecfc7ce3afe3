/*
 * Runs the workbench command "ImportObject.command" for ObjectChooser's import button, passing the
 * link's base class name as the parameter "ImportObject.message". When the command returns an
 * IBase, that node becomes the linked one. The combo is refreshed in either case, and observers
 * then get a project-changed message carrying the object selected in the combo.
 */
package com.cynerio.gui.editor;

import com.cynerio.base.Project;

import org.eclipse.core.commands.Command;
import org.eclipse.core.commands.ExecutionException;
import org.eclipse.core.commands.NotEnabledException;
import org.eclipse.core.commands.NotHandledException;
import org.eclipse.core.commands.Parameterization;
import org.eclipse.core.commands.ParameterizedCommand;
import org.eclipse.core.commands.common.NotDefinedException;
import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.ui.PlatformUI;
import org.eclipse.ui.commands.ICommandService;
import org.eclipse.ui.handlers.IHandlerService;
import org.solnolix.core.base.IBase;
import org.solnolix.core.observer.Message;
import org.solnolix.core.observer.MessageService;

final class ImportObjectListener extends SelectionAdapter {
	private ObjectChooser owner;

	ImportObjectListener(ObjectChooser owner) {
		this.owner = owner;
	}

	@Override
	public void widgetSelected(SelectionEvent e) {
		try {
			IHandlerService hs = PlatformUI.getWorkbench().getService(IHandlerService.class);
			ICommandService cs = PlatformUI.getWorkbench().getService(ICommandService.class);
			
			Command importCmd = cs.getCommand("ImportObject.command");
			// The parameter is looked up on the command by its id, and its value is the base class
			// name the import should produce.
			Parameterization[] params = new Parameterization[]{new Parameterization(importCmd.getParameter("ImportObject.message"), owner.link.getBaseClassName())};
			ParameterizedCommand p = new ParameterizedCommand(importCmd, params);
			
			// No trigger event is passed; the command's return value is taken as the imported
			// object, and anything that is not an IBase leaves the link unchanged.
			Object obj = hs.executeCommand(p, null);
			if(obj instanceof IBase)
				owner.link.setLink((IBase) obj);
			// Refreshing rebuilds the combo entries from the project, so a newly imported node
			// appears and the linked node is selected.
			owner.refreshItems();
			
			// Warns interested parties of the project change and request an update
			MessageService.getInstance().notifyObservers(new Message(this, Project.Events.PROJECT_CHANGED, owner.objectCombo.getData(owner.objectCombo.getText())));
			
		} catch (ExecutionException | NotDefinedException | NotEnabledException | NotHandledException e1) {
			// Command failures are only printed; no refresh or notification follows them.
			e1.printStackTrace();
		}
	}
}
