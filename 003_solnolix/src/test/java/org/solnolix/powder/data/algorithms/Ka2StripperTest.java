/*
 * Checks that Ka2 stripping turns a constant pattern into a constant one from its very first
 * point. The expected level is the input divided by one plus the Ka2 ratio, which is taken from
 * the instrument's radiation.
 */
package org.solnolix.powder.data.algorithms;

import static org.junit.jupiter.api.Assertions.assertEquals;

import org.junit.jupiter.api.Test;
import org.solnolix.powder.instrument.XRayDiffractometer;
import org.solnolix.structure.diffraction.Radiation;

class Ka2StripperTest {

	/** A flat pattern keeps flat from its first point on: its start makes no step. */
	@Test
	void stripsAFlatPatternToAFlatOneFromItsStart() {
		XRayDiffractometer instrument = new XRayDiffractometer();
		Radiation radiation = instrument.getRadiation();
		// Sums the ratio, relative to the default component's ratio, of each component with a
		// longer wavelength than the default. For example, one such component at half the
		// default's ratio gives 0.5, so 100 is expected to become 100 / 1.5.
		double ratio = radiation.getComponents().stream().filter(c -> c.getWaveLength() > radiation.getDefaultComponent().getWaveLength())
				.mapToDouble(c -> c.getRatio() / radiation.getDefaultComponent().getRatio()).sum();
		double[] x = new double[200];
		double[] y = new double[200];
		for (int i = 0; i < x.length; i++) {
			x[i] = 10 + 0.01 * i;
			y[i] = 100;
		}
		double[] stripped = new Ka2Stripper().strip(instrument, x, y);
		for (double value : stripped) {
			assertEquals(100 / (1 + ratio), value, 1e-9);
		}
	}
}
