/*
 * Checks how a pattern selects its points from the active range and the excluded regions, and how
 * an X-ray diffractometer turns d-spacings into 2θ positions with and without a zero shift.
 */
package org.solnolix.powder.data;

import static org.junit.jupiter.api.Assertions.assertEquals;

import org.junit.jupiter.api.Test;
import org.solnolix.core.base.BaseUtils;
import org.solnolix.core.optimization.Parameter;
import org.solnolix.core.utils.DoublePair;
import org.solnolix.core.utils.IntPair;
import org.solnolix.powder.instrument.XRayDiffractometer;

class PatternTest {

	@Test
	void activeRangeAndExcludedRegionsSelectThePoints() {
		DataSet dataSet = new DataSet();
		// Eleven points, x = 10 to 20.
		Pattern pattern = Pattern.simulatedPattern(10, 20, 1);
		dataSet.addPattern(pattern);
		assertEquals(11, pattern.getOriginalPointList().size());

		// the range comes from the data set, which covers all data until set
		dataSet.setActiveDomain(new DoublePair(12, 18));
		// 12 to 18 inclusive holds 7 of them.
		assertEquals(7, pattern.getActivePointList().size());
		ExcludedRegion region = new ExcludedRegion();
		region.setMin(13);
		region.setMax(14);
		pattern.getExcludedRegionsList().addItem(region);
		// The region removes x = 13 and 14, leaving 5.
		assertEquals(5, pattern.getEnabledPointList().size());

		// Without the data set's range, the domain goes back to 10–20: 11 points, minus the two
		// excluded, gives 9.
		pattern.setRangeFromParent(false);
		assertEquals(20.0, pattern.getActiveDomain().getMax());
		assertEquals(9, pattern.getEnabledPointList().size());

		// The min is the first point at or above 11.5 (x = 12, index 2); the max of 4 is one past
		// x = 13 at index 3.
		IntPair range = pattern.getRangeIndex(11.5, 13);
		assertEquals(2, range.getMin());
		assertEquals(4, range.getMax());
	}

	@Test
	void braggPositionsWithZeroShift() {
		XRayDiffractometer instrument = new XRayDiffractometer();
		// Si (111) with Cu Ka1
		assertEquals(28.442, instrument.getX(3.1356), 1e-3);
		// At d = 0.5, λ/2d is above 1, so there is no angle.
		assertEquals(Double.NaN, instrument.getX(0.5));
		// unpolarized: (1 - 0.5) / (sin^2 45 cos 45) at 2theta = 90
		assertEquals(Math.sqrt(2), instrument.getLPCorrection(90), 1e-12);

		((Parameter) BaseUtils.getNodeByLabel(instrument, "Zero shift", false).get()).setValue(0.1);
		// The zero shift adds 0.1° to the position; getD and getTwoThetaFromX undo it.
		assertEquals(28.542, instrument.getX(3.1356), 1e-3);
		assertEquals(3.1356, instrument.getD(instrument.getX(3.1356)), 1e-9);
		assertEquals(90.0, instrument.getTwoThetaFromX(90.1), 1e-12);
	}
}
