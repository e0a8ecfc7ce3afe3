/*
 * Opens a ContentDialog on the active shell when the command runs. The dialog's result is ignored,
 * and the handler returns null.
 */
package com.cynerio.RCP.handlers;

import com.cynerio.gui.controls.ContentDialog;

import org.eclipse.core.commands.AbstractHandler;
import org.eclipse.core.commands.ExecutionEvent;
import org.eclipse.core.commands.IHandler;
import org.eclipse.swt.SWT;
import org.eclipse.ui.handlers.HandlerUtil;

public class FitnessPlotHandler extends AbstractHandler implements IHandler {

	@Override
	public Object execute(ExecutionEvent event){
		final ContentDialog dialog = new ContentDialog(HandlerUtil.getActiveShell(event), SWT.NONE);
		dialog.open();

		return null;
	}
}
