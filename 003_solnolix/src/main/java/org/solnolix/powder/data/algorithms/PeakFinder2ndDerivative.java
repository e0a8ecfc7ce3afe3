package org.solnolix.powder.data.algorithms;

import java.util.ArrayList;
import java.util.List;

import org.solnolix.powder.data.DataPoint;
import org.solnolix.powder.data.Pattern;
import org.solnolix.powder.data.PatternPeak;

/**
 * Finds peaks as the minima of the second derivative of a pattern. The enabled points are first
 * pre-processed by the enabled steps: background removal, smoothing and Kα2 stripping. The second
 * derivative is taken over the average half width at half maximum, y(x - h) - 2 y(x) + y(x + h),
 * which is most negative at the centres of peaks of about that width. A negative local minimum is
 * a peak when the pre-processed intensity there reaches the minimum intensity, in percent of the
 * highest; its position is refined by a parabola through the minimum and its neighbours.
 */
public class PeakFinder2ndDerivative {

	private final BackgroundRemover backgroundRemover = new BackgroundRemover();
	private final SavitzkyGolayFilter smoothingFilter = new SavitzkyGolayFilter();
	private final Ka2Stripper stripper = new Ka2Stripper();
	private double averageHWHM = 0.05;
	private double minIntensity = 1.0;

	/** The background removal run before the search when enabled. */
	public BackgroundRemover getBackgroundRemover() {
		return backgroundRemover;
	}

	/** The smoothing run before the search when enabled. */
	public SavitzkyGolayFilter getSmoothingFilter() {
		return smoothingFilter;
	}

	/** The Kα2 stripping run before the search when enabled; it needs the pattern's instrument. */
	public Ka2Stripper getStripper() {
		return stripper;
	}

	/** Get the average half width at half maximum of the peaks, in x units. */
	public double getAverageHWHM() {
		return averageHWHM;
	}

	/** Set the average half width at half maximum of the peaks, in x units. */
	public void setAverageHWHM(double averageHWHM) {
		this.averageHWHM = averageHWHM;
	}

	/** Get the lowest intensity of a peak, in percent of the highest pre-processed intensity. */
	public double getMinIntensity() {
		return minIntensity;
	}

	/** Set the lowest intensity of a peak, in percent of the highest pre-processed intensity. */
	public void setMinIntensity(double minIntensity) {
		this.minIntensity = minIntensity;
	}

	/**
	 * Search the peaks of the enabled points. The pre-processed intensities are left in the
	 * modified values of the points and the removed baseline in their background, to be shown.
	 *
	 * @param pattern the pattern; its data is not changed
	 * @return the peaks in ascending position, with their pre-processed intensities
	 */
	public List<PatternPeak> findPeakPositions(Pattern pattern) {
		List<DataPoint> points = pattern.getEnabledPointList();
		double[] x = AbstractPatternOperation.xValues(points);
		double[] y = AbstractPatternOperation.yValues(points);
		if (backgroundRemover.isEnabled()) {
			y = backgroundRemover.process(x, y);
			backgroundRemover.showBaseline(points);
		}
		if (smoothingFilter.isEnabled()) {
			y = smoothingFilter.process(x, y);
		}
		if (stripper.isEnabled()) {
			y = stripper.strip(pattern.getInstrument(), x, y);
		}
		AbstractPatternOperation.setIntensities(points, y, true);

		List<PatternPeak> peaks = new ArrayList<>();
		int n = y.length;
		int h = Math.max(1, (int) Math.round(averageHWHM / pattern.getAverageStepSize()));
		double[] d2 = new double[n];
		double max = 0;
		for (int i = h; i < n - h; i++) {
			d2[i] = y[i - h] - 2 * y[i] + y[i + h];
			max = Math.max(max, y[i]);
		}
		for (int i = h + 1; i < n - h - 1; i++) {
			if (d2[i] < 0 && d2[i] <= d2[i - 1] && d2[i] < d2[i + 1] && y[i] >= minIntensity / 100 * max) {
				// vertex of the parabola through the three values, in steps from point i
				double shift = (d2[i - 1] - d2[i + 1]) / (2 * (d2[i - 1] - 2 * d2[i] + d2[i + 1]));
				peaks.add(new PatternPeak(x[i] + shift * (x[i + 1] - x[i - 1]) / 2, y[i]));
			}
		}
		return peaks;
	}
}
