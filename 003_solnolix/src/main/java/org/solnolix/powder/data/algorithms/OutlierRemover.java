package org.solnolix.powder.data.algorithms;

import java.util.Arrays;
import java.util.List;

import org.solnolix.core.base.IBase;
import org.solnolix.core.base.Property;

/**
 * Replaces spikes by the median of the points around them. A point is a spike when it lies more
 * than the threshold times the local spread from the median of its window, the spread being the
 * larger of the counting error sqrt(median) (at least 1) and the scaled median absolute deviation
 * of the window. The deviation keeps peak tops, whose flanks spread the window, from being taken
 * for spikes.
 */
public class OutlierRemover extends AbstractPatternOperation {

	private Property<Integer> halfWidth = new Property<>(this, "Window half width (points)", 5, 1, 50);
	private Property<Double> threshold = new Property<>(this, "Threshold (sigma)", 4.0);

	/** Creates a remover with 5 points each side and a threshold of 4 sigma. */
	public OutlierRemover() {
		setLabel("Outlier removal");
	}

	@Override
	public List<? extends IBase> getNodes() {
		return List.of(halfWidth, threshold);
	}

	@Override
	protected double[] process(double[] x, double[] y) {
		int n = y.length;
		double[] result = y.clone();
		for (int i = 0; i < n; i++) {
			double[] window = Arrays.copyOfRange(y, Math.max(0, i - halfWidth.getValue()),
					Math.min(n, i + halfWidth.getValue() + 1));
			double median = median(window);
			for (int k = 0; k < window.length; k++) {
				window[k] = Math.abs(window[k] - median);
			}
			// 1.4826 times the median absolute deviation estimates the standard deviation.
			double spread = Math.max(Math.sqrt(Math.max(median, 1)), 1.4826 * median(window));
			if (Math.abs(y[i] - median) > threshold.getValue() * spread) {
				result[i] = median;
			}
		}
		return result;
	}

	/** The median of the values; sorts them. */
	private static double median(double[] values) {
		Arrays.sort(values);
		int m = values.length / 2;
		return values.length % 2 == 1 ? values[m] : (values[m - 1] + values[m]) / 2;
	}
}
