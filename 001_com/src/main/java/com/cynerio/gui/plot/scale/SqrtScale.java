/*
 * Applies a sign-preserving square root and its inverse, so negative values stay usable: -9 maps
 * to -3, and -3 maps back to -9.
 */
package com.cynerio.gui.plot.scale;

public final class SqrtScale implements AxisScale {

	@Override
	public final String getName() {
		return "square root";
	}

	@Override
	public final String getUnitLabel() {
		return "sqrt";
	}

	@Override
	public final double toAxisValue(double x) {
		return Math.signum(x)*Math.sqrt(Math.abs(x));
	}

	@Override
	public final double fromAxisValue(double x) {
		return Math.signum(x)*x*x;
	}

}
