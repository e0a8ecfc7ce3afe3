package org.solnolix.powder.data.algorithms;

import java.util.Arrays;

import org.solnolix.core.base.AbstractBase;
import org.solnolix.powder.data.Instrument;
import org.solnolix.structure.diffraction.Radiation;
import org.solnolix.structure.diffraction.RadiationComponent;

/**
 * Removes the Kα2 contribution from a pattern (Rachinger): going up in x, the intensity at each
 * point loses, for every radiation line of longer wavelength than the main one, the stripped
 * intensity at the position where the main line of the same reflection lies, times the ratio of
 * the two lines. Below the first point the pattern is taken to go on at the stripped intensity of
 * the first point, so that a pattern's start makes no step.
 */
public class Ka2Stripper extends AbstractBase {

	/** Creates a stripper. */
	public Ka2Stripper() {
		setLabel("Ka2 stripping");
	}

	/**
	 * The stripped intensities.
	 *
	 * @param instrument gives the radiation and the positions of a d-spacing
	 * @param x positions in ascending order
	 * @param y intensities, not changed
	 */
	public double[] strip(Instrument instrument, double[] x, double[] y) {
		Radiation radiation = instrument.getRadiation();
		RadiationComponent main = radiation.getDefaultComponent();
		double[] result = new double[y.length];
		for (int i = 0; i < y.length; i++) {
			// Contributions from stripped points below, and the part of this point's own value
			// when the main line lies in the last step.
			double known = 0;
			double self = 0;
			for (RadiationComponent line : radiation.getComponents()) {
				if (line.getWaveLength() <= main.getWaveLength()) {
					continue;
				}
				double ratio = line.getRatio() / main.getRatio();
				double source = instrument.getX(instrument.getD(x[i]) * line.getWaveLength() / main.getWaveLength());
				if (!(source > x[0])) {
					if (i == 0) {
						self += ratio;
					} else {
						known += ratio * result[0];
					}
					continue;
				}
				// the last point at or below the source
				int j = Arrays.binarySearch(x, 0, i, source);
				j = j < 0 ? -j - 2 : j;
				double f = (source - x[j]) / (x[j + 1] - x[j]);
				known += ratio * (1 - f) * result[j];
				if (j + 1 == i) {
					self += ratio * f;
				} else {
					known += ratio * f * result[j + 1];
				}
			}
			result[i] = (y[i] - known) / (1 + self);
		}
		return result;
	}
}
