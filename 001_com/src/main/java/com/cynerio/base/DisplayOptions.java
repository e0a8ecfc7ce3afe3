/*
 * Groups the plot options and the parameters-view options, each created fresh by the constructor.
 * Project.clear replaces the whole object.
 */
package com.cynerio.base;

import com.cynerio.gui.analysis.ParametersViewOptions;
import com.cynerio.gui.plot.DatasetPlotOptions;

public final class DisplayOptions {
	public DatasetPlotOptions datasetPlotOptions = null; 
	public ParametersViewOptions analysisOptions = null;
	

	public DisplayOptions(){
		datasetPlotOptions = new DatasetPlotOptions();
		analysisOptions = new ParametersViewOptions();
	}

}
