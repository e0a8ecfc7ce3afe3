/*
 * Resets the dataset plot's zoom along x only by calling refreshPlot(true, false) on the open
 * view's composite. The sibling handlers pass (false, true) for y and (true, true) for both axes.
 */
package com.cynerio.RCP.handlers.DatasetPlot;

import com.cynerio.RCP.views.DatasetPlotView;

import org.eclipse.core.commands.AbstractHandler;
import org.eclipse.core.commands.ExecutionEvent;
import org.eclipse.core.commands.IHandler;
import org.eclipse.ui.handlers.HandlerUtil;
import org.solnolix.rcp.RexActivator;

public class ResetPatternXZoomHandler extends AbstractHandler implements IHandler {
	@Override
	public Object execute(ExecutionEvent event) {
		DatasetPlotView PlotView =
				(DatasetPlotView) RexActivator.getView(HandlerUtil.getActiveWorkbenchWindow(event), DatasetPlotView.ID);
		// When the plot view is not open the command does nothing.
		if (PlotView != null) {
			PlotView.getDatasetPlotComposite().refreshPlot(true, false);
		}

		return null;
	}
}
