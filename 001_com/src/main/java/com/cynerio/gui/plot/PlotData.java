/*
 * Abstract base for plot series: subclasses supply size, getX and getY by index, and may override
 * isEnabled, which otherwise reports every point enabled. The base also keeps per-series display
 * state: drawing options, a point array set from outside, label, legend flag, vertical offsets in
 * data or pixel units, clipping and pan flags.
 */
package com.cynerio.gui.plot;

import org.eclipse.swt.graphics.RGB;
import org.eclipse.swt.graphics.Rectangle;

public abstract class PlotData {

	/**
	 * Default look: symbols only, cross marks, red.
	 */
	private PlotDataOptions plotDataOptions = new PlotDataOptions(
			PlotStyle.SYMBOL, PlotMark.CROSS, new RGB(255, 0, 0));
	/**
	 * Null until setPointsArrayWithEnabledState is called; nothing in this class fills it.
	 */
	private PlotDataPoint[] pointsArrayWithEnabledState = null;
	private String dataLabel = null;
	private boolean showLegend = true;

	// vertical offsets: you can specify an offset in the data or in pixels
	private double offsetY = 0.0;
	private int pixelOffsetY = 0;

	// clipping: to clip the data to an area you want it in
	private boolean clippingEnabled = false;
	/**
	 * Empty by default; clipping stays off until an area is set or it is enabled.
	 */
	private Rectangle clippingArea = new Rectangle(0, 0, 0, 0);

	// panning override options
	private boolean xPan = true;
	private boolean yPan = true;

	public PlotData(String label) {
		dataLabel = label;
	}

	public abstract int size();

	public abstract double getX(int index);

	public abstract double getY(int index);

	public boolean isEnabled(int index) {
		return true;
	}

	public PlotDataOptions getOptions() {
		return plotDataOptions;
	}

	/**
	 * Copies style, mark, mark size, line width, palette and colors into the existing options
	 * object, so references taken earlier from getOptions see the change; visibility, editability
	 * flags and mark size bounds are not copied.
	 */
	public void setOptions(PlotDataOptions otherOptions) {
		plotDataOptions.setPlotStyle(otherOptions.getPlotStyle());
		plotDataOptions.setPlotMark(otherOptions.getPlotMark());
		plotDataOptions.setMarkSize(otherOptions.getMarkSize());
		plotDataOptions.setLineWidth(otherOptions.getLineWidth());
		plotDataOptions.setUsePalette(otherOptions.usePalette());
		plotDataOptions.setPalette(otherOptions.getPalette());
		plotDataOptions.setDataColor(otherOptions.getDataColor());
		plotDataOptions.setLegendColor(otherOptions.getLegendColor());
		plotDataOptions.setLegendColorAuto(otherOptions.isLegendColorAuto());
	}

	public PlotDataPoint[] getPointsArrayWithEnabledState() {
		return pointsArrayWithEnabledState;
	}

	public void setPointsArrayWithEnabledState(
			PlotDataPoint[] pointsArrayWithEnabledState_in) {
		pointsArrayWithEnabledState = pointsArrayWithEnabledState_in;
	}

	public String getLabel() {
		return dataLabel;
	}

	public boolean showLegend() {
		return showLegend;
	}

	public void setShowLegend(boolean showLegend_in) {
		showLegend = showLegend_in;
	}

	public double getOffsetY() {
		return offsetY;
	}

	public void setOffsetY(double offsetY_in) {
		offsetY = offsetY_in;
	}

	public int getPixelOffsetY() {
		return pixelOffsetY;
	}

	public void setPixelOffsetY(int pixelOffsetY_in) {
		pixelOffsetY = pixelOffsetY_in;
	}

	public boolean isClippingEnabled() {
		return clippingEnabled;
	}

	public void setClippingEnabled(boolean clipFlag) {
		clippingEnabled = clipFlag;
	}

	public Rectangle getClippingArea() {
		return clippingArea;
	}

	/**
	 * Setting an area also switches clipping on; call setClippingEnabled(false) afterwards to keep
	 * it off.
	 */
	public void setClippingArea(Rectangle area) {
		clippingArea = area;
		setClippingEnabled(true);
	}

	public boolean PanX() {
		return xPan;
	}

	public void setPanX(boolean flag) {
		xPan = flag;
	}

	public boolean PanY() {
		return yPan;
	}

	public void setPanY(boolean flag) {
		yPan = flag;
	}
}
