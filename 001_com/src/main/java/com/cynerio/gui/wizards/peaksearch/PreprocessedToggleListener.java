/*
 * Shows or hides the pre-processed pattern, which is plotted as the SIMULATED data type, in the
 * open dataset plot view according to the pre-processed checkbox.
 */
package com.cynerio.gui.wizards.peaksearch;

import com.cynerio.RCP.views.DatasetPlotView;
import com.cynerio.gui.plot.DatasetPlotOptions;

import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;
import org.solnolix.rcp.RexActivator;

final class PreprocessedToggleListener extends SelectionAdapter {
	private PeakSearchComposite owner;

	PreprocessedToggleListener(PeakSearchComposite owner) {
		this.owner = owner;
	}

	@Override
	public final void widgetSelected(final SelectionEvent e) {
		DatasetPlotView datasetPlotView = (DatasetPlotView) RexActivator
				.getView(DatasetPlotView.ID);
		// When the plot view is not open, getView gives null and the checkbox has no effect.
		if (null != datasetPlotView) {
			datasetPlotView.getDatasetPlotComposite().setVisible(
					DatasetPlotOptions.DataType.SIMULATED,
					owner.preprocessedButton.getSelection());
		}
	}
}
