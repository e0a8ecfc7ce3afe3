/*
 * Lets a command switch the phases plot of the dataset plot view on or off and keeps the command's
 * checkbox state in step with it. execute toggles DataType.PHASES on the view's plot composite and
 * then asks the command service to refresh this command's elements. That refresh makes the
 * workbench call updateElement, which reads visibility back from the composite.
 */
package com.cynerio.RCP.handlers.DatasetPlot;

import com.cynerio.RCP.views.DatasetPlotView;
import com.cynerio.gui.plot.DatasetPlotOptions.DataType;

import java.util.Map;

import org.eclipse.core.commands.AbstractHandler;
import org.eclipse.core.commands.ExecutionEvent;
import org.eclipse.core.commands.IHandler;
import org.eclipse.ui.commands.ICommandService;
import org.eclipse.ui.commands.IElementUpdater;
import org.eclipse.ui.handlers.HandlerUtil;
import org.eclipse.ui.menus.UIElement;
import org.solnolix.rcp.RexActivator;

/**
 * Choose, if phases plot should be shown in the dataset view
 * 
 */
public class ShowPhasesPlotHandler extends AbstractHandler implements IHandler, IElementUpdater{
	@Override
	public Object execute(ExecutionEvent event) {
		// The lookup is scoped to the event's window; without an open dataset plot view there is
		// nothing to toggle.
		DatasetPlotView dsPlotView = (DatasetPlotView) RexActivator.getView(HandlerUtil.getActiveWorkbenchWindow(event), DatasetPlotView.ID);
		if(dsPlotView != null){
			dsPlotView.getDatasetPlotComposite().toggleVisible(DataType.PHASES);
			ICommandService commandService = HandlerUtil.getActiveWorkbenchWindow(event).getService(ICommandService.class);
			// Refreshes every UI element bound to this command id so that its check mark is
			// updated.
			commandService.refreshElements(event.getCommand().getId(), null);
		}
		return null;
	}

	@Override
	public void updateElement(UIElement element, @SuppressWarnings("rawtypes") Map parameters) {
		DatasetPlotView dsPlotView = (DatasetPlotView) RexActivator.getView(DatasetPlotView.ID);
		if(dsPlotView != null){
			element.setChecked(dsPlotView.getDatasetPlotComposite().isVisible(DataType.PHASES));
		}else{
			// If the view is not open, the item shows as checked.
			element.setChecked(true);
		}
	}
	
}
