/*
 * Toggles drawing of the background curve in the dataset plot and keeps the matching checkable
 * menu or toolbar item in step. execute flips visibility on the composite and refreshes the
 * command's UI elements. That refresh makes the workbench call updateElement, which reads the new
 * state back from the composite.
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

public class ShowBackgroundHandler extends AbstractHandler implements IHandler, IElementUpdater {
	@Override
	public Object execute(ExecutionEvent event) {
		DatasetPlotView plotView = (DatasetPlotView) RexActivator.getView(HandlerUtil.getActiveWorkbenchWindow(event),
				DatasetPlotView.ID);
		if (plotView != null) {
			plotView.getDatasetPlotComposite().toggleVisible(DataType.BACKGROUND);
			ICommandService commandService = HandlerUtil.getActiveWorkbenchWindow(event).getService(
					ICommandService.class);
			// Refreshing by the command's own id makes the check mark follow the toggle just made.
			commandService.refreshElements(event.getCommand().getId(), null);
		}
		return null;
	}

	@SuppressWarnings("rawtypes")
	@Override
	public void updateElement(UIElement element, Map parameters) {
		// This looks the view up without an event, since the workbench calls updateElement outside
		// any command execution.
		DatasetPlotView plotView = (DatasetPlotView) RexActivator.getView(DatasetPlotView.ID);
		if (plotView != null) {
			element.setChecked(plotView.getDatasetPlotComposite().isVisible(DataType.BACKGROUND));
		} else {
			// With no plot view open, the item is shown checked.
			element.setChecked(true);
		}
	}
}
