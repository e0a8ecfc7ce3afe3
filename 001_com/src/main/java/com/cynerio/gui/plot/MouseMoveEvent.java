package com.cynerio.gui.plot;

/**
 * Pointer position over the dataset plot, in the data's own x and y units, announced on every
 * mouse move.
 */
public class MouseMoveEvent {

	private double x_coord = 0.0;
	private double y_coord = 0.0;

	public MouseMoveEvent(double x, double y) {
		x_coord = x;
		y_coord = y;
	}

	public double getX() {
		return x_coord;
	}

	public double getY() {
		return y_coord;
	}
}
