/*
 * Closes the workbench window that is active for the event. Nothing is saved and no confirmation
 * is asked for before the window closes.
 */
package com.cynerio.RCP.handlers.MainMenu;

import org.eclipse.core.commands.AbstractHandler;
import org.eclipse.core.commands.ExecutionEvent;
import org.eclipse.core.commands.IHandler;
import org.eclipse.ui.IWorkbenchWindow;
import org.eclipse.ui.handlers.HandlerUtil;

/**
 * Exits the application
 * 
 */
public class ExitHandler extends AbstractHandler implements IHandler {
	@Override
	public Object execute(final ExecutionEvent event) {
		IWorkbenchWindow window = HandlerUtil.getActiveWorkbenchWindow(event);
		window.close();
		return null;
	}
}
