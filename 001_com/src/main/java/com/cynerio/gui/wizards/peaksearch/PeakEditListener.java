/*
 * Switches the open dataset plot between edit and view mode to match the peak edit toggle button,
 * which lets peaks be added or deleted on the plot.
 */
package com.cynerio.gui.wizards.peaksearch;

import com.cynerio.RCP.views.DatasetPlotView;
import com.cynerio.gui.plot.DatasetPlotComposite;

import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;
import org.solnolix.rcp.RexActivator;

final class PeakEditListener extends SelectionAdapter {
	private PeakSearchComposite owner;
	
	PeakEditListener(PeakSearchComposite owner) {
		this.owner = owner;
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see org.eclipse.swt.events.SelectionAdapter#widgetSelected(org.eclipse.swt.events.SelectionEvent)
	 */
	@Override
	public final void widgetSelected(final SelectionEvent e) {
		// A pressed toggle selects EDIT_MODE; a released one selects VIEW_MODE.
		DatasetPlotComposite.WorkingMode workingMode = owner.peakEditButton.getSelection()?
				DatasetPlotComposite.WorkingMode.EDIT_MODE
				: DatasetPlotComposite.WorkingMode.VIEW_MODE;
		DatasetPlotView datasetPlotView = (DatasetPlotView) RexActivator
		.getView(DatasetPlotView.ID);
		// getView can return null when the plot view is not open, and then the toggle changes
		// nothing.
		if (null != datasetPlotView) {
			datasetPlotView.getDatasetPlotComposite().setWorkingMode(workingMode);
		}
	}
}
