/*
 * Opens the about dialog over the workbench display's active shell whenever the command runs, and
 * returns null because the command has no result value.
 */
package com.cynerio.RCP.handlers.MainMenu;

import com.cynerio.gui.dialogs.AboutDialog;

import org.eclipse.core.commands.AbstractHandler;
import org.eclipse.core.commands.ExecutionEvent;
import org.eclipse.core.commands.IHandler;
import org.eclipse.ui.PlatformUI;

/**
 * Shows the about dialog
 * 
 */
public class AboutHandler extends AbstractHandler implements IHandler {
	@Override
	public Object execute(final ExecutionEvent event) {
		AboutDialog dialog = new AboutDialog(PlatformUI.getWorkbench().getDisplay().getActiveShell());
		dialog.open();
		return null;
	}
}
