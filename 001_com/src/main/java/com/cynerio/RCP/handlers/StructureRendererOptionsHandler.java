/*
 * Shows the structure renderer options panel in a dialog on the active shell, then broadcasts
 * OPTIONS_CHANGED so observers can apply the options.
 */
package com.cynerio.RCP.handlers;

import com.cynerio.base.Project;
import com.cynerio.gui.controls.ContentDialog;
import com.cynerio.gui.render.RenderOptionsPanel;

import org.eclipse.core.commands.AbstractHandler;
import org.eclipse.core.commands.ExecutionEvent;
import org.eclipse.core.commands.IHandler;
import org.eclipse.swt.SWT;
import org.eclipse.ui.handlers.HandlerUtil;
import org.solnolix.core.observer.Message;
import org.solnolix.core.observer.MessageService;

/**
 * Handles menu options selection and dialog display
 *
 */
public class StructureRendererOptionsHandler extends AbstractHandler implements IHandler {

	/**
	 * Default constructor.
	 */
	public StructureRendererOptionsHandler(){}
	
	/**
	 * Pops up a dialog with the structure renderer options.
	 */
	@Override
	public Object execute(ExecutionEvent event)
	{
		// The panel and the dialog both take the active shell as parent.
		RenderOptionsPanel panel = new RenderOptionsPanel(HandlerUtil.getActiveShell(event), SWT.NONE);
		ContentDialog dialog = new ContentDialog(HandlerUtil.getActiveShell(event),panel, SWT.NONE);
		dialog.setTitle("Structure renderer options");
		dialog.open();

		// Sent after the dialog closes by any means, so a cancelled dialog also triggers a
		// refresh; the message carries no payload.
		MessageService.getInstance().notifyObservers(new Message(this, 
		Project.Events.OPTIONS_CHANGED, null));
		
		return null;
	}

}
