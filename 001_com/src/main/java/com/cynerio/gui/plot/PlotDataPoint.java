/*
 * Holds one point's canvas pixel position and enabled flag, computed in refreshPlotData and read
 * back in drawPlotData.
 */
package com.cynerio.gui.plot;

public class PlotDataPoint {
	private int valueX = 0;
	private int valueY = 0;
	private boolean valueEnabled = true;

	public PlotDataPoint(int x, int y, boolean enabled) {
		valueX = x;
		valueY = y;
		valueEnabled = enabled;
	}

	public int getX() {
		return valueX;
	}

	public int getY() {
		return valueY;
	}

	public boolean isEnabled() {
		return valueEnabled;
	}
}
