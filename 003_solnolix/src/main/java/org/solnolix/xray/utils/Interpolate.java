package org.solnolix.xray.utils;

/**
 * Interpolation over the tabulated x-ray data.
 */
public abstract class Interpolate {

	/**
	 * Cubic spline interpolation from a table of knots X (ascending), values Y and the second
	 * derivatives Y2 of the spline at the knots, as stored in the data tables. The knots around x
	 * are found by bisection; below the first or above the last knot the cubic of the end
	 * interval is extended.
	 *
	 * @param X  the knots, in ascending order
	 * @param Y  the values at the knots
	 * @param Y2 the second derivatives at the knots
	 * @param x  where to evaluate the spline
	 * @return the interpolated value
	 */
	public static float interpolateSpline(float[] X, float[] Y, float[] Y2, float x) {
		int lo = 0;
		int hi = X.length - 1;
		while (hi - lo > 1) {
			int k = (hi + lo) >> 1;
			if (X[k] > x)
				hi = k;
			else
				lo = k;
		}
		double h = X[hi] - X[lo];
		double a = (X[hi] - x) / h;
		double b = (x - X[lo]) / h;
		return (float) (a * Y[lo] + b * Y[hi]
				+ ((a * a * a - a) * Y2[lo] + (b * b * b - b) * Y2[hi]) * (h * h) / 6.0);
	}
}
