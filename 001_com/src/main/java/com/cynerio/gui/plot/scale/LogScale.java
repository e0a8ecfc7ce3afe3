package com.cynerio.gui.plot.scale;

public final class LogScale implements AxisScale {

	@Override
	public final String getName() {
		return "logarithmic";
	}

	@Override
	public final String getUnitLabel() {
		return "logarithmic";
	}

	@Override
	public final double toAxisValue(double x) {
		// Sign is kept so zero and negatives stay defined, e.g. 0 maps to 0 and -(e-1) maps to -1.
		return Math.signum(x)*Math.log1p(Math.abs(x)); //log1p is more accurate than log(1+x)
	}

	@Override
	public final double fromAxisValue(double x) {
		return Math.signum(x)*Math.expm1(Math.abs(x)); //expm1 is more accurate than exp(x)-1
	}

}
