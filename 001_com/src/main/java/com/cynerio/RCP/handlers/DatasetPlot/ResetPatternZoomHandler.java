/*
 * Resets the dataset plot's zoom on both axes at once by passing true for both flags of
 * refreshPlot. This combines what the separate x and y reset handlers do.
 */
package com.cynerio.RCP.handlers.DatasetPlot;

import com.cynerio.RCP.views.DatasetPlotView;

import org.eclipse.core.commands.AbstractHandler;
import org.eclipse.core.commands.ExecutionEvent;
import org.eclipse.core.commands.IHandler;
import org.eclipse.ui.handlers.HandlerUtil;
import org.solnolix.rcp.RexActivator;

public class ResetPatternZoomHandler extends AbstractHandler implements IHandler {
	@Override
	public Object execute(ExecutionEvent event) {
		DatasetPlotView PlotView =
				(DatasetPlotView) RexActivator.getView(HandlerUtil.getActiveWorkbenchWindow(event), DatasetPlotView.ID);
		// A closed plot view makes the command a no-op.
		if (PlotView != null) {
			PlotView.getDatasetPlotComposite().refreshPlot(true, true);
		}

		return null;
	}
}
