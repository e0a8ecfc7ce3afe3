package com.cynerio.gui.plot;

/**
 * How a series is drawn: connecting lines, marks at the points, or both. The combo in
 * PlotDataOptionsComposite lists the constants in declaration order and maps its index back, so
 * the order must not change. JAXB stores the constant name; toString gives the combo text.
 */
public enum PlotStyle {
	LINE("Line"),
	SYMBOL("Symbol"),
	LINE_AND_SYMBOL("Line and symbol");

	private final String label;

	PlotStyle(String label) {
		this.label = label;
	}

	@Override
	public String toString() {
		return label;
	}
}
