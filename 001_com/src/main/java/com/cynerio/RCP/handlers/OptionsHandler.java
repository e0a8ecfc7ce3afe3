/*
 * Shows the application options panel in a dialog. Once the dialog closes, it broadcasts
 * OPTIONS_CHANGED so observers can reread the options.
 */
package com.cynerio.RCP.handlers;

import com.cynerio.base.Project;
import com.cynerio.gui.controls.ContentDialog;
import com.cynerio.gui.options.OptionsComposite;

import org.eclipse.core.commands.AbstractHandler;
import org.eclipse.core.commands.ExecutionEvent;
import org.eclipse.core.commands.IHandler;
import org.eclipse.swt.SWT;
import org.eclipse.ui.handlers.HandlerUtil;
import org.solnolix.core.observer.Message;
import org.solnolix.core.observer.MessageService;

public class OptionsHandler extends AbstractHandler implements IHandler {

	public OptionsHandler()
	{
		
	}

	@Override
	public Object execute(ExecutionEvent event) 
	{
		
		// The panel is created on the active shell and then handed to the dialog as its content.
		OptionsComposite panel = new OptionsComposite(HandlerUtil.getActiveShell(event), SWT.NONE);
		ContentDialog dialog = new ContentDialog(HandlerUtil.getActiveShell(event),panel, SWT.NONE);
		dialog.setTitle("ReX options");
		dialog.open();

		// Sent however the dialog was closed, so observers refresh even when nothing was changed.
		MessageService.getInstance().notifyObservers(new Message(this, 
		Project.Events.OPTIONS_CHANGED, null));

		return null;
	}

}
