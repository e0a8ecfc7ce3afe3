package org.solnolix.powder.data.algorithms;

import java.util.Arrays;

/**
 * Replaces the intensities in an x range by the straight line fitted by least squares to the
 * points within the interpolation range on either side, e.g. to bridge a detector gap or a
 * foreign peak. With points on one side only the line is flat; without any the data is kept.
 */
public class RangeInterpolator extends AbstractPatternOperation {

	private double xMin;
	private double xMax;
	private double rangeInterval = 1.0;

	/**
	 * Creates an interpolator for the range xMin to xMax, fitted to 1 x unit either side.
	 *
	 * @param xMin start of the range to replace
	 * @param xMax end of the range to replace
	 */
	public RangeInterpolator(double xMin, double xMax) {
		setLabel("Range interpolation");
		this.xMin = xMin;
		this.xMax = xMax;
	}

	/** Get the start of the range to replace. */
	public double getXMin() {
		return xMin;
	}

	/** Set the start of the range to replace. */
	public void setXMin(double xMin) {
		this.xMin = xMin;
	}

	/** Get the end of the range to replace. */
	public double getXMax() {
		return xMax;
	}

	/** Set the end of the range to replace. */
	public void setXMax(double xMax) {
		this.xMax = xMax;
	}

	/** Get the width of the x ranges either side whose points the line is fitted to. */
	public double getRangeInterval() {
		return rangeInterval;
	}

	/** Set the width of the x ranges either side whose points the line is fitted to. */
	public void setRangeInterval(double rangeInterval) {
		this.rangeInterval = rangeInterval;
	}

	@Override
	protected double[] process(double[] x, double[] y) {
		int count = 0;
		double[] t = new double[x.length];
		double[] values = new double[x.length];
		double centre = (xMin + xMax) / 2;
		for (int i = 0; i < x.length; i++) {
			if ((x[i] >= xMin - rangeInterval && x[i] < xMin) || (x[i] > xMax && x[i] <= xMax + rangeInterval)) {
				t[count] = x[i] - centre;
				values[count++] = y[i];
			}
		}
		double[] result = y.clone();
		if (count == 0) {
			return result;
		}
		double[] c = polyFit(Arrays.copyOf(t, count), Arrays.copyOf(values, count), Math.min(1, count - 1));
		for (int i = 0; i < x.length; i++) {
			if (x[i] >= xMin && x[i] <= xMax) {
				result[i] = polyValue(c, x[i] - centre);
			}
		}
		return result;
	}
}
