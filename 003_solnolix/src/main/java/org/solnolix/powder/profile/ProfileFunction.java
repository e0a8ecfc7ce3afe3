package org.solnolix.powder.profile;

import org.solnolix.core.base.AbstractBase;

/**
 * Instrumental profile of a powder diffractometer: the shape a Bragg peak would have without any
 * broadening by the sample. Its width may depend on the peak position.
 */
public abstract class ProfileFunction extends AbstractBase {

    public static final String PROFILE_FUNCTION = "ProfileFunction";

    /**
     * Every profile type reports this id, matching ProfileFunctionFactory.getBaseClassID.
     */
    @Override
    public String getBaseClassID() {
        return PROFILE_FUNCTION;
    }

    /**
     * Computes the profile of a peak centred at x_k, with unit area.
     *
     * @param x_k peak position (2θ, degrees)
     * @param x positions at which the profile is evaluated
     * @return profile values at the given positions
     */
    public abstract double[] getValues(double x_k, double[] x);

    /**
     * @param x_k peak position (2θ, degrees)
     * @return full width at half maximum of the profile at that position (degrees)
     */
    public abstract double getFWHM(double x_k);
}
