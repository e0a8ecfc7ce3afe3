package org.solnolix.powder.data.algorithms;

import java.util.List;

import org.apache.commons.math3.linear.Array2DRowRealMatrix;
import org.apache.commons.math3.linear.ArrayRealVector;
import org.apache.commons.math3.linear.QRDecomposition;
import org.solnolix.core.base.AbstractBase;
import org.solnolix.powder.data.AbstractPattern;
import org.solnolix.powder.data.DataPoint;
import org.solnolix.powder.data.Pattern;

/**
 * Common part of the pattern operations that compute new intensities at the pattern's own
 * positions: the choice between replacing the data and making a new pattern, the preview and the
 * polynomial fits several operations use. The enabled flag says whether a data processing step or
 * the peak finder runs the operation.
 */
public abstract class AbstractPatternOperation extends AbstractBase implements IPatternOperation {

	private boolean replaceOriginalValues = false;

	/**
	 * The new intensities of the points at positions x with intensities y.
	 *
	 * @param x positions in ascending order
	 * @param y intensities, not changed
	 * @return the new intensities, one per point
	 */
	protected abstract double[] process(double[] x, double[] y);

	@Override
	public void applyFilter(AbstractPattern pattern, boolean preview) {
		List<DataPoint> points = pattern.getOriginalPointList();
		double[] result = process(xValues(points), yValues(points));
		setIntensities(points, result, preview);
	}

	@Override
	public Pattern applyFilter(Pattern pattern) {
		Pattern target = pattern;
		if (!replaceOriginalValues) {
			target = new Pattern();
			target.copyFrom(pattern);
			target.setLabel(pattern.getLabel() + " (" + getLabel() + ")");
		}
		applyFilter(target, false);
		return target;
	}

	@Override
	public boolean replaceOriginalValues() {
		return replaceOriginalValues;
	}

	@Override
	public void setReplaceOriginalValues(boolean replace) {
		replaceOriginalValues = replace;
	}

	/** The positions of the points. */
	static double[] xValues(List<DataPoint> points) {
		return points.stream().mapToDouble(DataPoint::getXValue).toArray();
	}

	/** The measured intensities of the points. */
	static double[] yValues(List<DataPoint> points) {
		return points.stream().mapToDouble(DataPoint::getYValue).toArray();
	}

	/**
	 * Put new intensities in the modified values of the points (preview) or in their data. A
	 * point of the data is replaced by a new point at the same positions, whose standard deviation
	 * follows from the new intensity and whose calculated values are cleared.
	 */
	static void setIntensities(List<DataPoint> points, double[] y, boolean preview) {
		for (int i = 0; i < y.length; i++) {
			DataPoint old = points.get(i);
			if (preview) {
				old.setYMod(y[i]);
			} else {
				DataPoint point = new DataPoint(old.getXValue(), y[i]);
				point.setXRaw(old.getXRaw());
				point.setEnabled(old.isEnabled());
				points.set(i, point);
			}
		}
	}

	/**
	 * The least-squares polynomial of a degree through the points (t, y); callers scale t to
	 * about [-1, 1] to keep the fit well conditioned.
	 *
	 * @return the coefficients, lowest power first
	 */
	static double[] polyFit(double[] t, double[] y, int degree) {
		Array2DRowRealMatrix matrix = new Array2DRowRealMatrix(t.length, degree + 1);
		for (int i = 0; i < t.length; i++) {
			for (int k = 0; k <= degree; k++) {
				matrix.setEntry(i, k, Math.pow(t[i], k));
			}
		}
		return new QRDecomposition(matrix).getSolver().solve(new ArrayRealVector(y)).toArray();
	}

	/** The value at t of the polynomial with the coefficients c, lowest power first. */
	static double polyValue(double[] c, double t) {
		double value = 0;
		for (int k = c.length - 1; k >= 0; k--) {
			value = value * t + c[k];
		}
		return value;
	}
}
