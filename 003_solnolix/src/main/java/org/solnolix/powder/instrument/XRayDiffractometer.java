package org.solnolix.powder.instrument;

import java.util.ArrayList;
import java.util.List;

import org.solnolix.core.base.IBase;
import org.solnolix.structure.diffraction.Radiation;

/**
 * A laboratory X-ray powder diffractometer, with Cu Kα radiation unless set otherwise.
 */
public class XRayDiffractometer extends PowderDiffractionInstrument {

	private Radiation radiation = new Radiation(this);

	/** Creates a diffractometer with Cu Kα radiation in reflection, θ-2θ geometry. */
	public XRayDiffractometer() {
		setLabel("X-ray diffractometer");
	}

	@Override
	public Radiation getRadiation() {
		return radiation;
	}

	@Override
	public List<? extends IBase> getNodes() {
		List<IBase> nodes = new ArrayList<>(super.getNodes());
		nodes.add(radiation);
		return nodes;
	}

	/**
	 * Lorentz-polarization factor (1 - K + K cos²2θ) / (sin²θ cos θ), with K the polarization
	 * of the radiation: 0.5 for an unpolarized tube gives the usual (1 + cos²2θ) / 2 in the
	 * numerator.
	 */
	@Override
	public double getLPCorrection(double x) {
		double theta = Math.toRadians(getTwoThetaFromX(x) / 2);
		double k = radiation.getPolarization();
		double cos2theta = Math.cos(2 * theta);
		double sin = Math.sin(theta);
		return (1 - k + k * cos2theta * cos2theta) / (sin * sin * Math.cos(theta));
	}
}
