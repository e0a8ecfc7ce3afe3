package com.cynerio.gui.plot;

/**
 * Shape of the mark drawn at each point (see Graphics.drawMark). The combo in
 * PlotDataOptionsComposite maps its index back into values(), so the order must not change.
 */
public enum PlotMark {
	CROSS("Cross"),
	CROSS2("Diagonal cross"),
	BOX("Box"),
	DIAMOND("Diamond"),
	TRIANGLE("Triangle"),
	V_LINE("Vertical line"),
	H_LINE("Horizontal line");

	private final String label;

	PlotMark(String label) {
		this.label = label;
	}

	@Override
	public String toString() {
		return label;
	}
}
