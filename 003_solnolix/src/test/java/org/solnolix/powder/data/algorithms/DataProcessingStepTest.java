/*
 * Builds 1001 points from x = 10 to 60 with a quadratic background, one narrow peak at 35 and
 * Gaussian noise, then runs a processing step on them twice.
 */
package org.solnolix.powder.data.algorithms;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;

import java.util.Random;

import org.junit.jupiter.api.Test;
import org.solnolix.powder.data.DataPoint;
import org.solnolix.powder.data.Pattern;

/** Running an analysis again processes its target's data once, not once per run. */
class DataProcessingStepTest {

	@Test
	void aSecondRunGivesTheDataOfTheFirst() throws Exception {
		// The fixed seed gives the same data on every run.
		Random noise = new Random(1);
		Pattern pattern = new Pattern();
		for (int i = 0; i <= 1000; i++) {
			double x = 10 + i * 0.05;
			// A variance of 0.01 (σ = 0.1) spans only a few points at the step of 0.05.
			double peak = 1000 * Math.exp(-0.5 * (x - 35) * (x - 35) / 0.01);
			pattern.addPoint(new DataPoint(x, 300 - 4 * x + 0.05 * x * x + peak + 8 * noise.nextGaussian()));
		}
		DataProcessingStep step = new DataProcessingStep();
		step.setActiveTarget(pattern);

		step.run();
		double[] once = AbstractPatternOperation.yValues(pattern.getOriginalPointList());
		step.run();
		assertArrayEquals(once, AbstractPatternOperation.yValues(pattern.getOriginalPointList()), 1e-9);
	}
}
