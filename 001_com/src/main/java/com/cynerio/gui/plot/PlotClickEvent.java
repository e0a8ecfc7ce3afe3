/*
 * Carries a click on a plot: x and y coordinates, single or double click, and the mouse button
 * number, all fixed at construction.
 */
package com.cynerio.gui.plot;

public class PlotClickEvent {

	public enum CLICK {
		SINGLE_CLICK, DOUBLE_CLICK
	}

	private double x_coord = 0.0;
	private double y_coord = 0.0;
	private CLICK clickType = null;
	private int mouseButton = 0;

	public PlotClickEvent(double x, double y, CLICK clickType_in,
			int mouseButton_in) {
		x_coord = x;
		y_coord = y;
		clickType = clickType_in;
		mouseButton = mouseButton_in;
	}

	public PlotClickEvent(double x, double y) {
		// Assumes a single click with button 1.
		this(x, y, CLICK.SINGLE_CLICK, 1);
	}

	public double getX() {
		return x_coord;
	}

	public double getY() {
		return y_coord;
	}

	public CLICK getClickType() {
		return clickType;
	}

	public int getMouseButton() {
		return mouseButton;
	}
}
