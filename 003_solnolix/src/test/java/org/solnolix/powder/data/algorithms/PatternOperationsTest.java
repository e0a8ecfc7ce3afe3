/*
 * Drives the pattern operations on patterns sampled from known functions, so each result can be
 * checked against the exact curve it should give. The operations covered are smoothing, baseline
 * removal with minimum correction, spike removal, gap interpolation, scaling with an offset,
 * autocorrelation and peak finding with Ka2 stripping. Some tests call an operation's array method
 * on x and y values taken from a pattern. Others apply the operation to the pattern itself and
 * then read back its original points: y values, yMod for previews, and background.
 */
package org.solnolix.powder.data.algorithms;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotSame;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.List;
import java.util.function.DoubleUnaryOperator;

import org.junit.jupiter.api.Test;
import org.solnolix.powder.data.DataPoint;
import org.solnolix.powder.data.DataSet;
import org.solnolix.powder.data.Pattern;
import org.solnolix.powder.data.PatternPeak;
import org.solnolix.powder.instrument.XRayDiffractometer;

class PatternOperationsTest {

	/**
	 * Samples y at xMin, xMin + step, and so on up to xMax. The 1e-9 slack keeps xMax as a point
	 * even when i * step rounds a little high; for example, 10 to 12 by 0.5 gives the five points
	 * 10, 10.5, 11, 11.5 and 12.
	 */
	private static Pattern pattern(double xMin, double xMax, double step, DoubleUnaryOperator y) {
		Pattern pattern = new Pattern();
		for (int i = 0; xMin + i * step <= xMax + 1e-9; i++) {
			pattern.addPoint(new DataPoint(xMin + i * step, y.applyAsDouble(xMin + i * step)));
		}
		return pattern;
	}

	private static double gauss(double x, double centre, double height, double sigma) {
		return height * Math.exp(-0.5 * (x - centre) * (x - centre) / (sigma * sigma));
	}

	/**
	 * Reads the y values of the pattern's original points, which is where in-place operations
	 * leave their results.
	 */
	private static double[] y(Pattern pattern) {
		return AbstractPatternOperation.yValues(pattern.getOriginalPointList());
	}

	@Test
	void smoothingKeepsAPolynomialOfItsOrderAndDampsASpike() {
		DoubleUnaryOperator cubic = x -> 2 + 3 * x - 0.5 * x * x + 0.01 * x * x * x;
		SavitzkyGolayFilter filter = new SavitzkyGolayFilter();
		filter.setPolynomialDegree(3);
		filter.setIterations(3);
		Pattern pattern = pattern(0, 20, 0.5, cubic);
		double[] smoothed = filter.process(AbstractPatternOperation.xValues(pattern.getOriginalPointList()), y(pattern));
		// With degree 3, the cubic is expected back to 1e-9 at every point after all three passes,
		// because a local cubic least-squares fit of a cubic is the cubic itself.
		assertArrayEquals(y(pattern), smoothed, 1e-9);

		double[] spike = new double[21];
		spike[10] = 100;
		// The x values are all zero here. Only y matters for the check that the spike of 100 falls
		// below 60 and stays positive.
		double[] result = filter.process(new double[21], spike);
		assertTrue(result[10] < 60 && result[10] > 0);
	}

	@Test
	void knownBaselineIsRemovedAndTheMinimumCorrected() {
		DoubleUnaryOperator peaks = x -> gauss(x, 20, 1000, 0.1) + gauss(x, 35, 500, 0.15) + gauss(x, 50, 800, 0.1);
		// The baseline is the quadratic 300 - 4x + 0.05x² under three narrow peaks. After removal,
		// yMod must match the peaks alone to within 2, and background must be exactly y minus
		// yMod.
		Pattern pattern = pattern(10, 60, 0.05, x -> 300 - 4 * x + 0.05 * x * x + peaks.applyAsDouble(x));
		BackgroundRemover remover = new BackgroundRemover();
		remover.applyFilter(pattern, true);
		for (DataPoint point : pattern.getOriginalPointList()) {
			assertEquals(peaks.applyAsDouble(point.getXValue()), point.getYMod(), 2);
			assertEquals(point.getYValue() - point.getYMod(), point.getBackground(), 1e-9);
		}

		// Manual correction with a minimum of 50 shifts yMod so that its smallest value is exactly
		// 50.
		remover.setMinValueCorrection(BackgroundRemover.MinValueCorrection.Manual);
		remover.setMinYValue(50);
		remover.applyFilter(pattern, true);
		double min = pattern.getOriginalPointList().stream().mapToDouble(DataPoint::getYMod).min().getAsDouble();
		assertEquals(50, min, 1e-9);

		// SNIP keeps a straight baseline exactly and clips the narrow peaks off it
		Pattern linear = pattern(10, 60, 0.05, x -> 200 + 3 * x + peaks.applyAsDouble(x));
		// Correction is switched back to None so that no shift spoils the exact comparison on the
		// linear baseline below.
		remover.setMinValueCorrection(BackgroundRemover.MinValueCorrection.None);
		remover.getBaselineModels().setActiveItem(remover.getBaselineModels().getItem(1));
		remover.applyFilter(linear, true);
		for (DataPoint point : linear.getOriginalPointList()) {
			assertEquals(peaks.applyAsDouble(point.getXValue()), point.getYMod(), 1e-2);
		}
	}

	@Test
	void spikesAreRemovedButPeakTopsKept() throws Exception {
		// Points are 0.02 apart, so the peak at x = 5 sits at index 250. The spikes added at
		// indices 100 (x = 2) and 400 (x = 8) lie on the plain sine background, away from the
		// peak.
		Pattern pattern = pattern(0, 10, 0.02, x -> 100 + 10 * Math.sin(3 * x) + gauss(x, 5, 2000, 0.06));
		double[] clean = y(pattern);
		List<DataPoint> points = pattern.getOriginalPointList();
		AbstractPatternOperation.setIntensities(points, spiked(clean), false);

		OutlierRemover remover = new OutlierRemover();
		// Removing the +1000 and -80 spikes must bring every point back to within 5 of the clean
		// curve, the tall peak top included.
		assertArrayEquals(clean, remover.process(AbstractPatternOperation.xValues(points), y(pattern)), 5);

		// the processing step of an analysis replaces the data; its background removal comes after
		DataProcessingStep step = new DataProcessingStep();
		step.setActiveTarget(pattern);
		step.run();
		double[] processed = y(pattern);
		// After the step runs, the data of the pattern itself is replaced, so each former spike
		// must now agree with its neighbour to within 5.
		assertEquals(processed[100], processed[99], 5);
		assertEquals(processed[400], processed[401], 5);
	}

	private static double[] spiked(double[] y) {
		double[] spiked = y.clone();
		spiked[100] += 1000;
		spiked[400] -= 80;
		return spiked;
	}

	@Test
	void gapIsInterpolatedFromBothSides() {
		// Points from 20 to 25 hold 1e4 and all others lie on 5 + 2x. Interpolating across the gap
		// from both sides must restore that line exactly.
		Pattern pattern = pattern(15, 30, 0.1, x -> x >= 20 && x <= 25 ? 1e4 : 5 + 2 * x);
		RangeInterpolator interpolator = new RangeInterpolator(20, 25);
		interpolator.setReplaceOriginalValues(true);
		// With replaceOriginalValues set, the same pattern comes back, changed in place.
		assertSame(pattern, interpolator.applyFilter(pattern));
		for (DataPoint point : pattern.getOriginalPointList()) {
			assertEquals(5 + 2 * point.getXValue(), point.getYValue(), 1e-9);
		}
	}

	@Test
	void scaleAndOffsetApplyToANewPatternOrInPlace() {
		// The pattern has x = 10, 10.5, 11, 11.5, 12 and y = x². The operation scales y by 2, adds
		// 10, and shifts x by 0.5.
		Pattern pattern = pattern(10, 12, 0.5, x -> x * x);
		ScaleOffsetOperation operation = new ScaleOffsetOperation(2, 10);
		operation.setXOffsetFactor(0.5);

		// the preview shows the shifted curve at the pattern's positions
		operation.applyFilter(pattern, true);
		// The preview at x = 11 shows the shifted curve, taken from the point that came from x =
		// 10.5: 2 · 110.25 + 10 = 230.5. The original y, 121, is left untouched.
		assertEquals(2 * 10.5 * 10.5 + 10, pattern.getOriginalPointList().get(2).getYMod(), 1e-9);
		assertEquals(121.0, pattern.getOriginalPointList().get(2).getYValue());

		Pattern result = operation.applyFilter(pattern);
		assertNotSame(pattern, result);
		// Without replacing, applyFilter returns a new pattern and the source keeps its x² values.
		assertArrayEquals(new double[] { 100, 110.25, 121, 132.25, 144 }, y(pattern));
		assertEquals(10.5, result.getOriginalPointList().get(0).getXValue(), 1e-12);
		assertEquals(10.5, result.getOriginalPointList().get(0).getXRaw(), 1e-12);
		assertEquals(210, result.getOriginalPointList().get(0).getYValue(), 1e-12);

		operation.setReplaceOriginalValues(true);
		assertSame(pattern, operation.applyFilter(pattern));
		// In place, point 4 becomes 2 · 144 + 10 = 298.
		assertEquals(298, pattern.getOriginalPointList().get(4).getYValue(), 1e-12);
	}

	@Test
	void autocorrelationOfKnownSignals() {
		// For {1, 2, 3}, lag 0 gives 1 + 4 + 9 = 14, lag 1 gives 1·2 + 2·3 = 8, and lag 2 gives
		// 1·3 = 3. Each is divided by the lag-0 value.
		assertArrayEquals(new double[] { 1, 8 / 14.0, 3 / 14.0 }, Autocorrelate.autocorrelation(new double[] { 1, 2, 3 }), 1e-12);

		// a comb with teeth every 10 points correlates at lags 10, 20, ...
		Pattern comb = pattern(0, 99, 1, x -> x % 10 == 0 ? 1 : 0);
		Pattern result = new Autocorrelate().applyFilter(comb);
		double[] r = y(result);
		assertEquals(0.9, r[10], 1e-12);
		assertEquals(0, r[5], 1e-12);
		assertEquals(0.1, r[90], 1e-12);
		// The comb's own first value is still 1, so autocorrelation leaves its input pattern as it
		// was.
		assertEquals(1.0, y(comb)[0]);
	}

	@Test
	void peaksFoundAtTheirPositionsAndKa2Stripped() {
		// Of the four peaks, only the three at 20, 25.33 and 31.7 are expected to be reported. The
		// height-5 peak at 40 is not among them.
		DoubleUnaryOperator peaks = x -> gauss(x, 20.0, 1000, 0.04) + gauss(x, 25.33, 400, 0.05) + gauss(x, 31.7, 50, 0.04)
				+ gauss(x, 40, 5, 0.04);
		Pattern pattern = pattern(15, 45, 0.01, x -> 100 + 2 * x + peaks.applyAsDouble(x));
		PeakFinder2ndDerivative finder = new PeakFinder2ndDerivative();
		finder.getStripper().setEnabled(false);
		finder.setMinIntensity(2);
		List<PatternPeak> found = finder.findPeakPositions(pattern);
		assertEquals(3, found.size());
		assertEquals(20.0, found.get(0).getPosition(), 0.005);
		assertEquals(25.33, found.get(1).getPosition(), 0.005);
		assertEquals(31.7, found.get(2).getPosition(), 0.005);
		assertEquals(1000, found.get(0).getIntensity(), 30);

		// Cu Ka1 and Ka2 lines of one reflection; stripping leaves the Ka1 peak alone
		XRayDiffractometer instrument = new XRayDiffractometer();
		// ka2 is the 2θ at which the same d spacing as 80° appears for the longer wavelength
		// 1.544426. The doublet therefore stands for one reflection seen with both lines.
		double d = instrument.getD(80);
		double ka2 = instrument.getX(d, 1.544426);
		Pattern doublet = pattern(78, 82, 0.01, x -> gauss(x, 80, 1000, 0.03) + gauss(x, ka2, 500, 0.03));
		// Puts the doublet into a data set of the diffractometer before the finder runs on it.
		new DataSet(instrument).addPattern(doublet);
		finder.getBackgroundRemover().setEnabled(false);
		finder.getStripper().setEnabled(false);
		// With stripping off, both lines of the doublet count as peaks. With it on, only the one
		// at 80 remains.
		assertEquals(2, finder.findPeakPositions(doublet).size());
		finder.getStripper().setEnabled(true);
		found = finder.findPeakPositions(doublet);
		assertEquals(1, found.size());
		assertEquals(80, found.get(0).getPosition(), 0.005);
	}
}
