/*
 * Turns the structure renderer view to the direction named by the command's
 * SetViewDirection.message parameter and redraws it. Nothing happens if the view is not open.
 */
package com.cynerio.RCP.handlers;

import com.cynerio.RCP.views.StructureRendererView;

import org.eclipse.core.commands.AbstractHandler;
import org.eclipse.core.commands.ExecutionEvent;
import org.eclipse.core.commands.IHandler;
import org.eclipse.ui.handlers.HandlerUtil;
import org.solnolix.rcp.RexActivator;

public class SetViewDirectionHandler extends AbstractHandler implements IHandler {

	public SetViewDirectionHandler()
	{	
	}
	
	@Override
	public Object execute(ExecutionEvent event)
	{
		StructureRendererView renderer = (StructureRendererView) RexActivator.getView(
		HandlerUtil.getActiveWorkbenchWindow(event),StructureRendererView.ID);
		if(renderer != null) 
		{
			// The parameter string goes to alignToAxis unchanged, and it is null if the command
			// carries no such parameter.
			renderer.getRendererComposite().renderer.alignToAxis(event.getParameter("SetViewDirection.message"));
			renderer.getRendererComposite().canvas.display();
			System.out.println("SetViewDirectionHandler: " + event.getParameter("SetViewDirection.message"));
		}
		return null;
	}
}
