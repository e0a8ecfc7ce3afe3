package org.solnolix.powder.data.algorithms;

import java.util.List;

import org.solnolix.powder.data.AbstractPattern;
import org.solnolix.powder.data.DataPoint;

/**
 * Scales and offsets the intensities, y' = scale y + offset, and shifts the positions by an x
 * offset. The preview shows the shifted curve at the pattern's own positions, interpolated
 * linearly and held at the end values beyond the data.
 */
public class ScaleOffsetOperation extends AbstractPatternOperation {

	private double yScaleFactor;
	private double yOffsetFactor;
	private double xOffsetFactor = 0;

	/**
	 * Creates an operation without x offset.
	 *
	 * @param yScaleFactor factor on the intensities
	 * @param yOffsetFactor added to the scaled intensities
	 */
	public ScaleOffsetOperation(double yScaleFactor, double yOffsetFactor) {
		setLabel("Scale and offset");
		this.yScaleFactor = yScaleFactor;
		this.yOffsetFactor = yOffsetFactor;
	}

	/** Get the factor on the intensities. */
	public double getYScaleFactor() {
		return yScaleFactor;
	}

	/** Set the factor on the intensities. */
	public void setYScaleFactor(double factor) {
		yScaleFactor = factor;
	}

	/** Get the offset added to the scaled intensities. */
	public double getYOffsetFactor() {
		return yOffsetFactor;
	}

	/** Set the offset added to the scaled intensities. */
	public void setYOffsetFactor(double offset) {
		yOffsetFactor = offset;
	}

	/** Get the shift of the positions. */
	public double getXOffsetFactor() {
		return xOffsetFactor;
	}

	/** Set the shift of the positions. */
	public void setXOffsetFactor(double offset) {
		xOffsetFactor = offset;
	}

	/** The scaled and offset intensities of the shifted curve at the positions x. */
	@Override
	protected double[] process(double[] x, double[] y) {
		double[] result = new double[y.length];
		int j = 0;
		for (int i = 0; i < x.length; i++) {
			double source = x[i] - xOffsetFactor;
			while (j < x.length - 2 && x[j + 1] < source) {
				j++;
			}
			double value;
			if (x.length == 1 || source <= x[0]) {
				value = y[0];
			} else if (source >= x[x.length - 1]) {
				value = y[x.length - 1];
			} else {
				value = y[j] + (y[j + 1] - y[j]) * (source - x[j]) / (x[j + 1] - x[j]);
			}
			result[i] = yScaleFactor * value + yOffsetFactor;
		}
		return result;
	}

	/** Outside a preview the points move by the x offset, raw positions included. */
	@Override
	public void applyFilter(AbstractPattern pattern, boolean preview) {
		if (preview) {
			super.applyFilter(pattern, true);
			return;
		}
		List<DataPoint> points = pattern.getOriginalPointList();
		double[] y = yValues(points);
		for (int i = 0; i < y.length; i++) {
			y[i] = yScaleFactor * y[i] + yOffsetFactor;
		}
		setIntensities(points, y, false);
		for (DataPoint point : points) {
			point.setXValue(point.getXValue() + xOffsetFactor);
			point.setXRaw(point.getXRaw() + xOffsetFactor);
		}
	}
}
