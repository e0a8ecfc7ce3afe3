package org.solnolix.powder.data.algorithms;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.function.Supplier;

import org.solnolix.core.base.AbstractBase;
import org.solnolix.core.base.BaseList;
import org.solnolix.core.base.IBase;
import org.solnolix.core.base.Property;
import org.solnolix.powder.data.AbstractPattern;
import org.solnolix.powder.data.DataPoint;

/**
 * Subtracts a baseline, estimated by the active baseline model, from the intensities, then shifts
 * the result as the min value correction says. A preview also shows the baseline as the
 * background of the points.
 */
public class BackgroundRemover extends AbstractPatternOperation {

	/**
	 * How the result is shifted after the baseline is subtracted: None leaves it, Zero moves its
	 * lowest intensity to 0 and Manual to the min Y value set by the user.
	 */
	public enum MinValueCorrection {
		None, Zero, Manual
	}

	private final BaseList<BaselineModel> baselineModels =
			new BaseList<>(this, (Supplier<BaselineModel>) null, true, "BaselineModel");
	private MinValueCorrection minValueCorrection = MinValueCorrection.None;
	private double minYValue = 0;
	/** The baseline of the last run. */
	private double[] baseline = new double[0];

	/** Creates a remover offering a polynomial and a SNIP baseline, the polynomial active. */
	public BackgroundRemover() {
		setLabel("Background removal");
		baselineModels.setLabel("Baseline models");
		baselineModels.addItem(new PolynomialBaseline());
		baselineModels.addItem(new SnipBaseline());
	}

	@Override
	public List<? extends IBase> getNodes() {
		List<IBase> nodes = new ArrayList<>();
		nodes.add(baselineModels);
		return nodes;
	}

	/** The baseline models to choose from; the active item is used. */
	public BaseList<BaselineModel> getBaselineModels() {
		return baselineModels;
	}

	/** Set how the result is shifted. */
	public void setMinValueCorrection(MinValueCorrection correction) {
		minValueCorrection = correction;
	}

	/**
	 * The lowest intensity of the result: the one set while the correction is Manual, else the
	 * one of the last run.
	 */
	public double getMinYValue() {
		return minYValue;
	}

	/** Set the lowest intensity of the result, used while the correction is Manual. */
	public void setMinYValue(double value) {
		minYValue = value;
	}

	/** Shows the baseline of the last run as the background of the points, one value per point. */
	void showBaseline(List<DataPoint> points) {
		for (int i = 0; i < baseline.length; i++) {
			points.get(i).setBackground(baseline[i]);
		}
	}

	@Override
	protected double[] process(double[] x, double[] y) {
		baseline = baselineModels.getActiveItem().getBaseline(x, y);
		double[] result = new double[y.length];
		double min = Double.POSITIVE_INFINITY;
		for (int i = 0; i < y.length; i++) {
			result[i] = y[i] - baseline[i];
			min = Math.min(min, result[i]);
		}
		if (minValueCorrection == MinValueCorrection.None) {
			minYValue = min;
			return result;
		}
		if (minValueCorrection == MinValueCorrection.Zero) {
			minYValue = 0;
		}
		for (int i = 0; i < y.length; i++) {
			result[i] += minYValue - min;
		}
		return result;
	}

	/** Also shows the baseline as the background of the points in a preview. */
	@Override
	public void applyFilter(AbstractPattern pattern, boolean preview) {
		super.applyFilter(pattern, preview);
		if (preview) {
			showBaseline(pattern.getOriginalPointList());
		}
	}

	/**
	 * A way to estimate the baseline under the peaks; its settings are its property nodes.
	 */
	public abstract static class BaselineModel extends AbstractBase {

		/**
		 * The baseline at the points (x, y), never above the data where the model clips.
		 */
		public abstract double[] getBaseline(double[] x, double[] y);
	}

	/**
	 * A polynomial fitted again and again to the data clipped at the previous fit, so that it
	 * sinks under the peaks onto the lower envelope of the data. A polynomial baseline of at most
	 * the model's degree is found exactly.
	 */
	public static class PolynomialBaseline extends BaselineModel {

		private Property<Integer> degree = new Property<>(this, "Degree", 3, 0, 10);
		private Property<Integer> iterations = new Property<>(this, "Iterations", 100, 1, 1000);

		/** Creates a model of degree 3 with 100 fits. */
		public PolynomialBaseline() {
			setLabel("Polynomial");
		}

		@Override
		public List<? extends IBase> getNodes() {
			return List.of(degree, iterations);
		}

		@Override
		public double[] getBaseline(double[] x, double[] y) {
			int n = y.length;
			double[] baseline = new double[n];
			double centre = (x[0] + x[n - 1]) / 2;
			double half = (x[n - 1] - x[0]) / 2;
			double[] t = Arrays.stream(x).map(v -> (v - centre) / half).toArray();
			double[] clipped = y.clone();
			int order = Math.min(degree.getValue(), n - 1);
			for (int iteration = 0; iteration < iterations.getValue(); iteration++) {
				double[] c = polyFit(t, clipped, order);
				for (int i = 0; i < n; i++) {
					baseline[i] = polyValue(c, t[i]);
					clipped[i] = Math.min(clipped[i], baseline[i]);
				}
			}
			return baseline;
		}
	}

	/**
	 * SNIP peak clipping: for window half-widths from 1 up to the model's width, each value is
	 * replaced by the mean of its neighbours at that distance when the mean is lower. A straight
	 * baseline passes unchanged; peaks narrower than the width are cut off.
	 */
	public static class SnipBaseline extends BaselineModel {

		private Property<Integer> width = new Property<>(this, "Width (points)", 20, 1, 500);

		/** Creates a model clipping up to 20 points each side. */
		public SnipBaseline() {
			setLabel("SNIP");
		}

		@Override
		public List<? extends IBase> getNodes() {
			return List.of(width);
		}

		@Override
		public double[] getBaseline(double[] x, double[] y) {
			double[] baseline = y.clone();
			for (int p = 1; p <= width.getValue(); p++) {
				double[] previous = baseline.clone();
				for (int i = p; i < y.length - p; i++) {
					baseline[i] = Math.min(previous[i], (previous[i - p] + previous[i + p]) / 2);
				}
			}
			return baseline;
		}
	}
}
