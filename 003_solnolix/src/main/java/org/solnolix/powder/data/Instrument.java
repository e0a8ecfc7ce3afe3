package org.solnolix.powder.data;

import org.solnolix.core.base.AbstractBase;
import org.solnolix.structure.diffraction.Radiation;

/**
 * An instrument that measures powder data. It relates the x values of its patterns to lattice
 * d-spacings and to the scattering angle 2θ.
 */
public abstract class Instrument extends AbstractBase {

	public static final String INSTRUMENT = "Instrument";

	/** Creates an instrument labelled "Instrument". */
	public Instrument() {
		setLabel(INSTRUMENT);
	}

	/** Every kind of instrument is stored and built under "Instrument". */
	@Override
	public String getBaseClassID() {
		return INSTRUMENT;
	}

	/** The radiation the instrument measures with. */
	public abstract Radiation getRadiation();

	/**
	 * The x position at which a reflection with d-spacing d is measured.
	 *
	 * @param d d-spacing in ångström
	 * @return the position in the pattern's x units
	 */
	public abstract double getX(double d);

	/**
	 * The d-spacing of a reflection measured at x; inverse of {@link #getX(double)}.
	 *
	 * @param x position in the pattern's x units
	 * @return d-spacing in ångström
	 */
	public abstract double getD(double x);

	/**
	 * The scattering angle 2θ in degrees at pattern position x.
	 *
	 * @param x position in the pattern's x units
	 * @return 2θ in degrees
	 */
	public abstract double getTwoThetaFromX(double x);
}
