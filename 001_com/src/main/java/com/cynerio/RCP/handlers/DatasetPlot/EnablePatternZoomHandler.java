/*
 * Switches the dataset plot to zoom dragging, paired with EnablePatternPanHandler so that only one
 * of the two mode commands shows as checked.
 */
package com.cynerio.RCP.handlers.DatasetPlot;

import com.cynerio.RCP.views.DatasetPlotView;
import com.cynerio.gui.plot.PlotCanvas.DragMode;

import org.eclipse.core.commands.AbstractHandler;
import org.eclipse.core.commands.Command;
import org.eclipse.core.commands.ExecutionEvent;
import org.eclipse.core.commands.ExecutionException;
import org.eclipse.core.commands.IHandler;
import org.eclipse.ui.commands.ICommandService;
import org.eclipse.ui.handlers.HandlerUtil;
import org.solnolix.rcp.RexActivator;

public class EnablePatternZoomHandler extends AbstractHandler implements IHandler {
	@Override
	public Object execute(ExecutionEvent event) throws ExecutionException {
		DatasetPlotView plotView = (DatasetPlotView) RexActivator.getView(DatasetPlotView.ID);
		if (plotView != null) {
			// The returned value is the old toggle state. True means zoom was already active, so
			// the second toggle restores it and the click has no effect.
			if (HandlerUtil.toggleCommandState(event.getCommand())) {
				HandlerUtil.toggleCommandState(event.getCommand());
			} else {
				plotView.getDatasetPlotComposite().setDragMode(DragMode.ZOOM_MODE);

				ICommandService commandService = HandlerUtil.getActiveWorkbenchWindow(event)
						.getService(ICommandService.class);
				Command anotherCommand = commandService.getCommand("PatternPanMode.command");
				// Flipping the pan command clears its check mark, given that pan was on while zoom
				// was off.
				HandlerUtil.toggleCommandState(anotherCommand);
			}
		}
		return null;
	}
}
