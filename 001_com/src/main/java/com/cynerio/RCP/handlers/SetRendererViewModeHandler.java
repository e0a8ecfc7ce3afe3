/*
 * Switches the structure renderer between perspective and the other projection mode as a
 * radio-style command. When a new state is requested, it sets the renderer's perspective flag and
 * redraws the canvas. It then stores the state on the command and refreshes the command's UI
 * elements so menu and toolbar marks follow.
 */
package com.cynerio.RCP.handlers;

import com.cynerio.RCP.views.StructureRendererView;

import org.eclipse.core.commands.AbstractHandler;
import org.eclipse.core.commands.ExecutionEvent;
import org.eclipse.core.commands.ExecutionException;
import org.eclipse.core.commands.IHandler;
import org.eclipse.ui.commands.ICommandService;
import org.eclipse.ui.handlers.HandlerUtil;
import org.solnolix.rcp.RexActivator;

public class SetRendererViewModeHandler extends AbstractHandler implements IHandler {

	public SetRendererViewModeHandler(){}
	
	@Override
	public Object execute(ExecutionEvent event) throws ExecutionException
	{
		// Acts only when a radio state is passed and differs from the stored one; choosing the
		// current mode again does nothing.
		if(event.getParameter("org.eclipse.ui.commands.radioStateParameter")!=null&&
		!HandlerUtil.matchesRadioState(event)) 
		{
			String currentState = event.getParameter("org.eclipse.ui.commands.radioStateParameter");
			StructureRendererView structViewer = (StructureRendererView) RexActivator.getView(HandlerUtil.getActiveWorkbenchWindow(event),
			StructureRendererView.ID);

			// If the view is not open, the stored radio state stays unchanged.
			if(structViewer != null) 
			{
				// True only for "perspective" in any letter case; every other state value gives
				// false.
				structViewer.getRendererComposite().renderer.perspective = currentState.equalsIgnoreCase("perspective");
				structViewer.getRendererComposite().canvas.display();
				HandlerUtil.updateRadioState(event.getCommand(),currentState);
				ICommandService service = HandlerUtil.getActiveWorkbenchWindow(event).getService(ICommandService.class);
				service.refreshElements(event.getCommand().getId(), null);
			}
		}
		return null;
	}
}
