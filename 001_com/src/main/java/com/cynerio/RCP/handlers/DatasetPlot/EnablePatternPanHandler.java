/*
 * Switches the dataset plot to pan dragging and keeps the pan and zoom toggle commands mutually
 * exclusive. EnablePatternZoomHandler performs the mirror-image steps with the two commands
 * swapped.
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

public class EnablePatternPanHandler extends AbstractHandler implements IHandler {
	@Override
	public Object execute(ExecutionEvent event) throws ExecutionException {
		DatasetPlotView plotView = (DatasetPlotView) RexActivator.getView(DatasetPlotView.ID);
		if (plotView != null) {
			// toggleCommandState returns the state before the flip. If pan was already on, the
			// second toggle turns it back on, so clicking the active mode changes nothing.
			if (HandlerUtil.toggleCommandState(event.getCommand())) {
				HandlerUtil.toggleCommandState(event.getCommand());
			} else {
				plotView.getDatasetPlotComposite().setDragMode(DragMode.PAN_MODE);

				ICommandService commandService = HandlerUtil.getActiveWorkbenchWindow(event)
						.getService(ICommandService.class);
				Command anotherCommand = commandService.getCommand("PatternZoomMode.command");
				// Flips the zoom command's toggle, which clears its check mark when zoom was the
				// active mode.
				HandlerUtil.toggleCommandState(anotherCommand);
			}
		}
		return null;
	}
}
