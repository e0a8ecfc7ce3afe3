/*
 * Maps values one to one in both directions, naming itself linear with unit x, so axis and data
 * values coincide.
 */
package com.cynerio.gui.plot.scale;

public final class LinearScale implements AxisScale {

	@Override
	public final String getName() {
		return "linear";
	}

	@Override
	public final String getUnitLabel() {
		return "x";
	}

	@Override
	public final double toAxisValue(double x) {
		return x;
	}

	@Override
	public final double fromAxisValue(double x) {
		return x;
	}

}
