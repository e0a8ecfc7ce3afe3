/*
 * Plot data for one straight segment from (x0, y0) to (x1, y1), forced to line style; size is
 * always 2, and index 0 or 1 selects an endpoint.
 */
package com.cynerio.gui.plot;

import org.solnolix.powder.data.Instrument;

public class PeakPlotData extends DiffractionPlotData {
	private double line_x0 = 0.0;
	private double line_y0 = 0.0;
	private double line_x1 = 0.0;
	private double line_y1 = 0.0;

	public PeakPlotData(Instrument instrument_in, double line_x0_in,
			double line_y0_in, double line_x1_in, double line_y1_in) {
		super(instrument_in, "peak");
		line_x0 = line_x0_in;
		line_y0 = line_y0_in;
		line_x1 = line_x1_in;
		line_y1 = line_y1_in;
		// Line style makes the two points draw as a joined segment instead of separate marks.
		getOptions().setPlotStyle(PlotStyle.LINE);
	}

	@Override
	public int size() {
		return 2;
	}

	@Override
	public double getX(int index) {
		if (index == 0) {
			return line_x0;
		}
		if (index == 1) {
			return line_x1;
		}
		// Indices other than 0 and 1 return 0.0 instead of throwing.
		return 0.0;
	}

	@Override
	public double getY(int index) {
		if (index == 0) {
			return line_y0;
		}
		if (index == 1) {
			return line_y1;
		}
		return 0.0;
	}
}
