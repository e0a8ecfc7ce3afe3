/*
 * Handles the radio-style command for the y axis scale mode of the dataset plot. It follows the
 * same steps as SetXScaleMode: ignore calls without a parameter or with an unchanged mode, apply
 * the value to the composite, broadcast a plot geometry change, then store and refresh the radio
 * state. DatasetPlotViewElementsRefresher later resyncs this command from getAxisScaleModeY.
 */
package com.cynerio.RCP.handlers.DatasetPlot;

import com.cynerio.RCP.views.DatasetPlotView;
import com.cynerio.gui.plot.DatasetPlotComposite;

import org.eclipse.core.commands.AbstractHandler;
import org.eclipse.core.commands.ExecutionEvent;
import org.eclipse.core.commands.ExecutionException;
import org.eclipse.core.commands.IHandler;
import org.eclipse.ui.commands.ICommandService;
import org.eclipse.ui.handlers.HandlerUtil;
import org.solnolix.core.observer.Message;
import org.solnolix.core.observer.MessageService;
import org.solnolix.rcp.RexActivator;

public class SetYScaleMode extends AbstractHandler implements IHandler {
	@Override
	public Object execute(ExecutionEvent event) throws ExecutionException {
		if (event.getParameter("org.eclipse.ui.commands.radioStateParameter") == null) {
			return null;
		}
		// Returning here when the requested mode equals the stored radio state avoids a needless
		// geometry-change broadcast and redraw.
		if (HandlerUtil.matchesRadioState(event)) {
			return null;
		}

		String value = event.getParameter("org.eclipse.ui.commands.radioStateParameter");

		// update scale mode
		DatasetPlotView patternPlotView =
				(DatasetPlotView) RexActivator.getView(HandlerUtil.getActiveWorkbenchWindow(event), DatasetPlotView.ID);
		if (patternPlotView != null) {
			patternPlotView.getDatasetPlotComposite().setAxisScaleModeY(value);
			MessageService.getInstance().notifyObservers(
					new Message(this, DatasetPlotComposite.Events.PLOT_GEOMETRY_CHANGED, null));

			// Storing the value and refreshing the command's elements moves the radio mark to the
			// new item. Both steps are skipped when no plot view is open.
			HandlerUtil.updateRadioState(event.getCommand(), value);
			ICommandService commandService = HandlerUtil.getActiveWorkbenchWindow(event).getService(
					ICommandService.class);
			commandService.refreshElements(event.getCommand().getId(), null);
		}
		return null;
	}
}
