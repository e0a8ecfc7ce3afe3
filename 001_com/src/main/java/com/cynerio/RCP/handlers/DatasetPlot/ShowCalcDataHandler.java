/*
 * Toggles visibility of calculated data in the dataset plot, choosing the data type from the
 * composite's current view mode. In PATTERN mode it toggles CALCULATED, and in any other mode it
 * toggles DATASET_CALCULATED. updateElement applies the same test when reading back the check
 * state, so the item reflects the series the next click would toggle.
 */
package com.cynerio.RCP.handlers.DatasetPlot;

import com.cynerio.RCP.views.DatasetPlotView;
import com.cynerio.gui.plot.DatasetPlotComposite.ViewMode;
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
 * This handler toggles visibility of calculated data (either pattern or
 * dataset) depending on currently selected viewing mode
 */
public class ShowCalcDataHandler extends AbstractHandler implements IHandler, IElementUpdater {
	@Override
	public Object execute(ExecutionEvent event) {
		DatasetPlotView plotView = (DatasetPlotView) RexActivator.getView(HandlerUtil.getActiveWorkbenchWindow(event),
				DatasetPlotView.ID);
		if (plotView != null) {
			ViewMode mode;
			// Every mode other than PATTERN takes the dataset branch, so any further view mode
			// would also toggle DATASET_CALCULATED.
			if ((mode = plotView.getDatasetPlotComposite().getViewMode()) == ViewMode.PATTERN) {
				plotView.getDatasetPlotComposite().toggleVisible(DataType.CALCULATED);
			} else {
				plotView.getDatasetPlotComposite().toggleVisible(DataType.DATASET_CALCULATED);
			}
			ICommandService commandService = HandlerUtil.getActiveWorkbenchWindow(event).getService(
					ICommandService.class);
			// Refreshing the command's elements makes the workbench call updateElement, which
			// reads visibility under the same mode test.
			commandService.refreshElements(event.getCommand().getId(), null);
		}
		return null;
	}

	@SuppressWarnings("rawtypes")
	@Override
	public void updateElement(UIElement element, Map parameters) {
		DatasetPlotView plotView = (DatasetPlotView) RexActivator.getView(DatasetPlotView.ID);
		if (plotView != null) {
			ViewMode mode;
			// The mode is read again on each update. After the view mode changes, the check mark
			// shows the other series only once this command is refreshed, as
			// DatasetPlotViewElementsRefresher does.
			if ((mode = plotView.getDatasetPlotComposite().getViewMode()) == ViewMode.PATTERN) {
				element.setChecked(plotView.getDatasetPlotComposite().isVisible(DataType.CALCULATED));
			} else {
				element.setChecked(plotView.getDatasetPlotComposite().isVisible(DataType.DATASET_CALCULATED));
			}
		} else {
			// With no plot view open, the item is shown checked, as in ShowBackgroundHandler.
			element.setChecked(true);
		}
	}
}
