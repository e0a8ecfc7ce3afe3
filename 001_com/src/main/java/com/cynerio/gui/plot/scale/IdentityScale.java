/*
 * Passes every value through unchanged in both directions, naming itself original with unit x.
 */
package com.cynerio.gui.plot.scale;

public final class IdentityScale implements AxisScale {

	@Override
	public final String getName() {
		return "original";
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
