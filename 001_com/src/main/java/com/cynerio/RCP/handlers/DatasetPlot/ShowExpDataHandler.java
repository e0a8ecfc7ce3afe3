/*
 * Lets a command switch the experimental data of the dataset plot view on or off and keeps its
 * checkbox state in step. execute toggles DataType.EXPERIMENTAL on the view's plot composite and
 * then refreshes this command's elements. The workbench answers that refresh by calling
 * updateElement, which reads isVisible from the same composite.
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
 * Choose, if experimental data should be shown in the dataset view
 * 
 */
public class ShowExpDataHandler extends AbstractHandler implements IHandler, IElementUpdater{
	@Override
	public Object execute(ExecutionEvent event) {
		// The view comes from the event's workbench window; a null view means the plot view is not
		// open, so the command does nothing.
		DatasetPlotView dsPlotView = (DatasetPlotView) RexActivator.getView(HandlerUtil.getActiveWorkbenchWindow(event), DatasetPlotView.ID);
		if(dsPlotView != null){
			dsPlotView.getDatasetPlotComposite().toggleVisible(DataType.EXPERIMENTAL);
			ICommandService commandService = HandlerUtil.getActiveWorkbenchWindow(event).getService(ICommandService.class);
			// This refresh makes updateElement run again, so the check mark follows the new state.
			commandService.refreshElements(event.getCommand().getId(), null);
		}
		return null;
	}

	@Override
	public void updateElement(UIElement element, @SuppressWarnings("rawtypes") Map parameters) {
		DatasetPlotView dsPlotView = (DatasetPlotView) RexActivator.getView(DatasetPlotView.ID);
		if(dsPlotView != null){
			element.setChecked(dsPlotView.getDatasetPlotComposite().isVisible(DataType.EXPERIMENTAL));
		}else{
			// With no dataset plot view open, the item shows as checked.
			element.setChecked(true);
		}
	}
	
}
