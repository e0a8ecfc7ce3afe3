/*
 * Handles the radio-style command that picks the x axis scale mode of the dataset plot. The chosen
 * mode arrives as the radio state parameter. It is applied to the plot composite, announced as a
 * plot geometry change, and stored as the command's radio state so menus show the new choice.
 * DatasetPlotViewElementsRefresher reads the mode back from the composite to resync this command.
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

public class SetXScaleMode extends AbstractHandler implements IHandler {
	@Override
	public Object execute(ExecutionEvent event) throws ExecutionException {
		// Calls without a radio parameter carry no mode to apply. matchesRadioState is true when
		// the parameter equals the stored state, so reselecting the current mode returns before
		// any redraw.
		if (event.getParameter("org.eclipse.ui.commands.radioStateParameter") == null) {
			return null;
		}
		if (HandlerUtil.matchesRadioState(event)) {
			return null;
		}

		String value = event.getParameter("org.eclipse.ui.commands.radioStateParameter");

		// update scale mode
		DatasetPlotView patternPlotView =
				(DatasetPlotView) RexActivator.getView(HandlerUtil.getActiveWorkbenchWindow(event), DatasetPlotView.ID);
		if (patternPlotView != null) {
			patternPlotView.getDatasetPlotComposite().setAxisScaleModeX(value);
			MessageService.getInstance().notifyObservers(
					new Message(this, DatasetPlotComposite.Events.PLOT_GEOMETRY_CHANGED, null));
			
			// The state is stored only after the composite has taken the value. With the view
			// closed, the menu keeps its old selection.
			HandlerUtil.updateRadioState(event.getCommand(), value);
			ICommandService commandService = HandlerUtil.getActiveWorkbenchWindow(event).getService(
					ICommandService.class);
			commandService.refreshElements(event.getCommand().getId(), null);
		}
		return null;
	}
}
