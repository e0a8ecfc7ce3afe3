/*
 * Holds the settings of one plot axis: orientation, position, whether its line, scale and label
 * are drawn, outer and inner margins, and label text. The class only stores and returns these
 * values through getters and setters; nothing in it draws.
 */
package com.cynerio.gui.plot;

public class PlotAxis {

	public enum Orientation {
		HORIZONTAL, VERTICAL
	}

	public enum Position {
		PRIMARY, SECONDARY, Y_LEFT, Y_RIGHT
	}

	private Orientation orientation = Orientation.HORIZONTAL;
	private Position position = Position.PRIMARY;
	private boolean drawAxisLine = true;
	private boolean drawAxisScale = true;
	private boolean drawAxisLabel = true;

	/**
	 * Defaults are an outer margin of 30 and an inner margin of 0; the setters accept any int
	 * without range checks.
	 */
	private int axisMarginOut = 30;
	private int axisMarginIn = 0;
	private String axisLabel = "";

	/**
	 * Package-private, so only classes in this package create axes; setDrawAxisLine can still
	 * switch the line off afterwards.
	 */
	PlotAxis(Orientation orientation, Position position,
			boolean lineFlag, boolean scaleFlag, boolean labelFlag) {
		this.setOrientation(orientation);
		this.setPosition(position);
		// the axis line is always drawn, lineFlag is ignored
		drawAxisLine = true;
		drawAxisScale = scaleFlag;
		drawAxisLabel = labelFlag;
	}

	public Orientation getOrientation() {
		return orientation;
	}

	public void setOrientation(Orientation orientation) {
		this.orientation = orientation;
	}

	public Position getPosition() {
		return position;
	}

	public void setPosition(Position position) {
		this.position = position;
	}

	public boolean drawAxisLine() {
		return drawAxisLine;
	}

	public void setDrawAxisLine(boolean drawAxisLine) {
		this.drawAxisLine = drawAxisLine;
	}

	public boolean drawAxisScale() {
		return drawAxisScale;
	}

	public void setDrawAxisScale(boolean drawAxisScale) {
		this.drawAxisScale = drawAxisScale;
	}

	public boolean drawAxisLabel() {
		return drawAxisLabel;
	}

	public void setDrawAxisLabel(boolean drawAxisLabel) {
		this.drawAxisLabel = drawAxisLabel;
	}

	public int getAxisMarginOut() {
		return axisMarginOut;
	}

	public void setAxisMarginOut(int axisMarginOut_in) {
		axisMarginOut = axisMarginOut_in;
	}

	public int getAxisMarginIn() {
		return axisMarginIn;
	}

	public void setAxisMarginIn(int axisMarginIn_in) {
		axisMarginIn = axisMarginIn_in;
	}

	public String getAxisLabel() {
		return axisLabel;
	}

	public void setAxisLabel(String label_in) {
		axisLabel = label_in;
	}
}
