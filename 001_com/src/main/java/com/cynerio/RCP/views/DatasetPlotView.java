/*
 * Hosts a DatasetPlotComposite as an Eclipse view, with no behaviour of its own beyond creating
 * the composite and handing it out.
 */
package com.cynerio.RCP.views;

import com.cynerio.gui.plot.DatasetPlotComposite;

import org.eclipse.swt.SWT;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.ui.part.ViewPart;
import org.solnolix.core.observer.MessageService;

public class DatasetPlotView extends ViewPart {
	public DatasetPlotView() { }
	public static final String ID = DatasetPlotView.class.getName();
	
	private DatasetPlotComposite datasetPlotComposite = null;
	
	@Override
	public void createPartControl(Composite parent) {
		datasetPlotComposite = new DatasetPlotComposite(parent, SWT.NONE);
	}

	@Override
	public void setFocus() { }

	/** Unregisters from the message service, so that a closed view gets no more messages. */
	@Override
	public void dispose() {
		// The composite, not the view, is removed from the message service, because the view
		// itself never registers.
		MessageService.getInstance().removeObserver(datasetPlotComposite);
		super.dispose();
	}
	
	public DatasetPlotComposite getDatasetPlotComposite() {
		return datasetPlotComposite;
	}
}
