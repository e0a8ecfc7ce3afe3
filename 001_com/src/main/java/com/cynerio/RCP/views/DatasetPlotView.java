package com.cynerio.RCP.views;

import com.cynerio.gui.plot.DatasetPlotComposite;

import org.eclipse.swt.SWT;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.ui.part.ViewPart;

/**
 * View hosting a DatasetPlotComposite. The getter returns null until createPartControl has run.
 */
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
	
	public DatasetPlotComposite getDatasetPlotComposite() {
		return datasetPlotComposite;
	}
}
