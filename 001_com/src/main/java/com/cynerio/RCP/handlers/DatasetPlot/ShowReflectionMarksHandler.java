/*
 * Lets a command switch the reflection markers of the dataset plot view on or off and mirrors the
 * result in the command's checkbox. execute toggles DataType.REFL_MARKS on the view's plot
 * composite and then refreshes this command's elements. That refresh leads the workbench to call
 * updateElement, where the check mark is read back with isVisible.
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
 * Choose, if reflection markers should be shown in the dataset view
 * 
 */
public class ShowReflectionMarksHandler extends AbstractHandler implements IHandler, IElementUpdater{

	@Override
	public Object execute(ExecutionEvent event) {
		// The view is looked up in the window that fired the event; if no dataset plot view is
		// open, the command does nothing.
		DatasetPlotView dsPlotView = (DatasetPlotView) RexActivator.getView(HandlerUtil.getActiveWorkbenchWindow(event), DatasetPlotView.ID);
		if(dsPlotView != null){
			dsPlotView.getDatasetPlotComposite().toggleVisible(DataType.REFL_MARKS);
			ICommandService commandService = HandlerUtil.getActiveWorkbenchWindow(event).getService(ICommandService.class);
			// Without this call, menu and toolbar check marks would stay stale after the toggle.
			commandService.refreshElements(event.getCommand().getId(), null);
		}
		return null;
	}
	
	@Override
	public void updateElement(UIElement element, @SuppressWarnings("rawtypes") Map parameters) {
		DatasetPlotView dsPlotView = (DatasetPlotView) RexActivator.getView(DatasetPlotView.ID);
		if(dsPlotView != null){
			element.setChecked(dsPlotView.getDatasetPlotComposite().isVisible(DataType.REFL_MARKS));
		}else{
			// With no dataset plot view open, the item shows as checked.
			element.setChecked(true);
		}
	}

}
