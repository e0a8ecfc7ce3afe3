/*
 * Brings the dataset plot's menu and toolbar items back in line with the plot's current state, for
 * handlers to call after an operation. It reads both axis scale modes from the open plot view and
 * stores them as the radio state of the two scale commands. It then asks the command service to
 * re-query the toggle commands so their check marks match. Nothing happens when the plot view is
 * not open.
 */
package com.cynerio.RCP.handlers.DatasetPlot;

import com.cynerio.RCP.views.DatasetPlotView;

import org.eclipse.core.commands.Command;
import org.eclipse.core.commands.ExecutionEvent;
import org.eclipse.core.commands.ExecutionException;
import org.eclipse.ui.commands.ICommandService;
import org.eclipse.ui.handlers.HandlerUtil;
import org.solnolix.rcp.RexActivator;

/**
 * Declared abstract and holding only a static method, so it cannot be instantiated directly and
 * works as a plain utility holder.
 */
public abstract class DatasetPlotViewElementsRefresher {

	/**
	 * refresh all menu & toolbar elements that needs background updates at
	 * operations
	 */
	public static void refreshElements(ExecutionEvent event) throws ExecutionException {
		ICommandService commandService = HandlerUtil.getActiveWorkbenchWindow(event)
				.getService(ICommandService.class);

		DatasetPlotView patternPlotView = (DatasetPlotView) RexActivator.getView(
				HandlerUtil.getActiveWorkbenchWindow(event), DatasetPlotView.ID);
		// Without an open view there is no state to mirror, so every command keeps the state it
		// already had.
		if (patternPlotView != null) {
			
			// ---------------------------------------------------------------
			// updating state of radio commands
			
			// x scale mode
			Command xScaleModeChanger = commandService.getCommand("XScaleMode.command");
			// The mode string from the composite is stored as-is, the same kind of value
			// SetXScaleMode passes to setAxisScaleModeX, so the radio item for that value shows as
			// selected.
			HandlerUtil.updateRadioState(xScaleModeChanger, patternPlotView.getDatasetPlotComposite().getAxisScaleModeX());

			// y scale mode
			Command yScaleModeChanger = commandService.getCommand("YScaleMode.command");
			HandlerUtil.updateRadioState(yScaleModeChanger, patternPlotView.getDatasetPlotComposite().getAxisScaleModeY());

			// A null filter refreshes every UI element bound to the command, which makes the
			// workbench call that handler's updateElement; for example, ShowBackgroundHandler
			// re-reads background visibility from the composite.
			commandService.refreshElements("ShowExpData.command", null);
			commandService.refreshElements("ShowCalcData.command", null);
			commandService.refreshElements("ShowReflectionMarks.command", null);
			commandService.refreshElements("ShowErrorPlot.command", null);
			commandService.refreshElements("ShowBackground.command", null);
		}
	}
}
