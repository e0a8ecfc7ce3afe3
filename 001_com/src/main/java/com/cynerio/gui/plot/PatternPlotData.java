/*
 * Adapts a diffraction pattern's active point list to the plot-data interface, so a plot can read
 * the point count, x values, enabled flags and one chosen y series. The constructor keeps the list
 * returned by the pattern, and every getter indexes into it. getY picks its quantity from the data
 * type fixed at construction; for PHASES it uses the stored option index.
 */
package com.cynerio.gui.plot;

import java.util.List;

import org.solnolix.powder.data.DataPoint;
import org.solnolix.powder.data.Instrument;
import org.solnolix.powder.data.Pattern;

public class PatternPlotData extends DiffractionPlotData {
	private List pointList = null;
	private DatasetPlotOptions.DataType dataType = DatasetPlotOptions.DataType.EXPERIMENTAL;
	private int optionIndex = 0;

	public PatternPlotData(Instrument instrument_in, Pattern pattern,
			DatasetPlotOptions.DataType dataType_in) {
		// The short form uses option index 0 and the pattern's own label.
		this(instrument_in, pattern, dataType_in, 0, pattern.getLabel());
	}

	public PatternPlotData(Instrument instrument_in, Pattern pattern,
			DatasetPlotOptions.DataType dataType_in, int optionIndex_in,
			String label_in) {
		super(instrument_in, label_in);

		pointList = pattern.getActivePointList();
		dataType = dataType_in;
		optionIndex = optionIndex_in;
	}

	@Override
	public boolean isEnabled(int index) {
		DataPoint dp;

		dp = (DataPoint) pointList.get(index);
		return dp.isEnabled();
	}

	@Override
	public int size() {
		return pointList.size();
	}

	@Override
	public double getX(int index) {
		return ((DataPoint) pointList.get(index)).getXValue();
	}

	@Override
	public double getY(int index) {
		DataPoint dp;
		// Stays 0 for any data type not handled by the switch.
		double value = 0;

		dp = (DataPoint) pointList.get(index);
		switch (dataType) {
		case EXPERIMENTAL:
			value = dp.getYValue();
			break;
		case CALCULATED:
			value = dp.getYCalc();
			break;
		case SIMULATED:
			value = dp.getYMod();
			break;
		case BACKGROUND:
			value = dp.getBackground();
			break;
		case ERROR:
			// ERROR plots the residual, observed minus calculated: 120.0 - 115.5 gives 4.5.
			value = dp.getYValue() - dp.getYCalc();
			break;
		case PHASES:
			value = dp.getOptValue(optionIndex);
			break;
		}
		return value;
	}
}
