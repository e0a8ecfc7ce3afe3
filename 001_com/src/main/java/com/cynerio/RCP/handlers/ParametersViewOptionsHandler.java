/*
 * Opens the display-options panel for the parameters tree, bound to the project's analysisOptions
 * object. After the dialog closes, it broadcasts ANALYSIS_UPDATED so that views showing the
 * analysis redraw with the current options.
 */
package com.cynerio.RCP.handlers;

import com.cynerio.base.DisplayOptions;
import com.cynerio.base.Project;
import com.cynerio.gui.analysis.DisplayOptionsComposite;
import com.cynerio.gui.analysis.ParametersViewOptions;
import com.cynerio.gui.controls.ContentDialog;

import org.eclipse.core.commands.AbstractHandler;
import org.eclipse.core.commands.ExecutionEvent;
import org.eclipse.core.commands.IHandler;
import org.eclipse.swt.SWT;
import org.eclipse.ui.handlers.HandlerUtil;
import org.solnolix.core.base.AnalysisNode;
import org.solnolix.core.observer.Message;
import org.solnolix.core.observer.MessageService;

public class ParametersViewOptionsHandler extends AbstractHandler implements IHandler {

	public ParametersViewOptionsHandler() 
	{
		
	}

	@Override
	public Object execute(ExecutionEvent event) 
	{
		Project project = Project.getInstance();
		DisplayOptions options = project.displayOptions;
		// The panel receives this object itself, with no copy made here, so edits in the panel act
		// on the options the project holds.
		ParametersViewOptions optionsRef = options.analysisOptions;
		DisplayOptionsComposite panel = new DisplayOptionsComposite(HandlerUtil.getActiveShell(event), SWT.NONE, optionsRef);
		ContentDialog dialog = new ContentDialog(HandlerUtil.getActiveShell(event),panel, SWT.NONE);
		dialog.setTitle("Parameters tree options");
		dialog.open();
		// Broadcast whichever way the dialog closed; the message carries no payload.
		MessageService.getInstance().notifyObservers(new Message(this, 
		AnalysisNode.Events.ANALYSIS_UPDATED, null));
		return null;
	}
}
