/*
 * Lets a command switch the error curve of the dataset plot view on or off and keeps the command's
 * checkbox state in step with it. execute calls toggleVisible for DataType.ERROR on the view's
 * plot composite and then refreshes this command's UI elements. The workbench answers that refresh
 * by calling updateElement, which reads the check mark back from the same composite.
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
 * Choose, if error plot should be shown in the dataset view
 * 
 */
public class ShowErrorPlotHandler extends AbstractHandler implements IHandler, IElementUpdater{
	@Override
	public Object execute(ExecutionEvent event) {
		// The view is looked up in the window that fired the event; if no dataset plot view is
		// open, nothing is toggled or refreshed.
		DatasetPlotView dsPlotView = (DatasetPlotView) RexActivator.getView(HandlerUtil.getActiveWorkbenchWindow(event), DatasetPlotView.ID);
		if(dsPlotView != null){
			dsPlotView.getDatasetPlotComposite().toggleVisible(DataType.ERROR);
			ICommandService commandService = HandlerUtil.getActiveWorkbenchWindow(event).getService(ICommandService.class);
			// Without this refresh, menu and toolbar items would keep their old check mark.
			commandService.refreshElements(event.getCommand().getId(), null);
		}
		return null;
	}

	@Override
	public void updateElement(UIElement element, @SuppressWarnings("rawtypes") Map parameters) {
		DatasetPlotView dsPlotView = (DatasetPlotView) RexActivator.getView(DatasetPlotView.ID);
		if(dsPlotView != null){
			element.setChecked(dsPlotView.getDatasetPlotComposite().isVisible(DataType.ERROR));
		}else{
			// With no dataset plot view open, the item shows as checked.
			element.setChecked(true);
		}
	}
	
}
