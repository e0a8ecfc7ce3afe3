/*
 * Resets the dataset plot's zoom along y only by calling refreshPlot(false, true).
 * ResetPatternXZoomHandler uses (true, false) and ResetPatternZoomHandler uses (true, true).
 */
package com.cynerio.RCP.handlers.DatasetPlot;

import com.cynerio.RCP.views.DatasetPlotView;

import org.eclipse.core.commands.AbstractHandler;
import org.eclipse.core.commands.ExecutionEvent;
import org.eclipse.core.commands.IHandler;
import org.eclipse.ui.handlers.HandlerUtil;
import org.solnolix.rcp.RexActivator;

public class ResetPatternYZoomHandler extends AbstractHandler implements IHandler {
	@Override
	public Object execute(ExecutionEvent event) {
		DatasetPlotView PlotView =
				(DatasetPlotView) RexActivator.getView(HandlerUtil.getActiveWorkbenchWindow(event), DatasetPlotView.ID);
		// With no open plot view there is nothing to reset, so the command returns quietly.
		if (PlotView != null) {
			PlotView.getDatasetPlotComposite().refreshPlot(false, true);
		}

		return null;
	}
}
