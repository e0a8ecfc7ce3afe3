package com.cynerio.gui.plot;

import com.cynerio.gui.common.DoubleRange;
import com.cynerio.gui.plot.scale.AxisScale;
import com.cynerio.gui.plot.scale.LinearScale;

/**
 * All three ranges are held in axis coordinates: visible, full (target of resetRange) and default
 * (target of defaultRange).
 */
public class PlotRangeScale {
	
	private AxisScale axisScaler;
	
	//internal data stored in the raw scale
	
	//visible plot range
	private DoubleRange plotRange = new DoubleRange(0.0, 1.0);
	//plot range full
	private DoubleRange plotRangeFull = new DoubleRange(0.0, 1.0);
	//plot range default
	private DoubleRange plotRangeDefault = new DoubleRange(0.0, 1.0);
	//assigned coefficient
	private double scale = 1.0;
	
	public PlotRangeScale() {
		super();
		// Linear scaler makes user and axis coordinates equal until another scaler is set.
		this.axisScaler = new LinearScale(); //by default, create an X scaler
	}

	public AxisScale getAxisScaler() {
		return axisScaler;
	}

	public void setAxisScaler(AxisScale axisScaler) {
		this.axisScaler = axisScaler;
	}

	public double getScale() {
		return scale;
	}

	public void setScale(double scale) {
		this.scale = scale;
	}
	
	/**
	 * Copies the values, not the object, so later edits to the visible range leave the full range
	 * intact.
	 */
	public void resetRange() {
		this.plotRange.min = this.plotRangeFull.min;
		this.plotRange.max = this.plotRangeFull.max;
	}
	
	/**
	 * Full range must be restored before resetRange, or the visible range would take the old full
	 * range.
	 */
	public void defaultRange() {
		this.plotRangeFull.min = this.plotRangeDefault.min;
		this.plotRangeFull.max = this.plotRangeDefault.max;
		resetRange();
	}

	/**
	 * Returns the live object; changing it changes the visible range.
	 */
	public DoubleRange getPlotRange() {
		return plotRange;
	}

	public void setPlotRange(double min, double max) {
		this.getPlotRange().min = min;
		this.getPlotRange().max = max;
	}

	public DoubleRange getPlotRangeFull() {
		return plotRangeFull;
	}

	public void setPlotRangeFull(double min, double max) {
		this.getPlotRangeFull().min = min;
		this.getPlotRangeFull().max = max;
	}

	public DoubleRange getPlotRangeDefault() {
		return plotRangeDefault;
	}

	public void setPlotRangeDefault(double min, double max) {
		this.getPlotRangeDefault().min = min;
		this.getPlotRangeDefault().max = max;
	}
	
	//returns plot range in user coordinates
	public DoubleRange getUserRange() {
		// Ends are converted one by one; with a decreasing scaler the returned min can exceed max.
		return new DoubleRange(this.getAxisScaler().fromAxisValue(getPlotRange().min), this.getAxisScaler().fromAxisValue(getPlotRange().max));
	}
	
	//returns full plot range in user coordinates
	public DoubleRange getUserRangeFull() {
		return new DoubleRange(this.getAxisScaler().fromAxisValue(getPlotRangeFull().min), this.getAxisScaler().fromAxisValue(getPlotRangeFull().max));
	}
	
	//set user range
	public void setUserRange(double min, double max) {
		//transform the range
		double new_min = this.getAxisScaler().toAxisValue(min);
		double new_max = this.getAxisScaler().toAxisValue(max);
		
		
		//normalize the range
		if(new_min < new_max) {
			//same order
		}
		else {
			//reverse the order
			double temp = new_max;
			// Swap so min <= max in axis coordinates, needed when the scaler reverses order; equal
			// ends also land here and swap to no effect.
			new_max = new_min;
			new_min = temp;
		}
		
		//store in the visible plot range
		this.getPlotRange().min = new_min;
		this.getPlotRange().max = new_max;
	}

}
