package org.solnolix.powder.profile;

import org.solnolix.core.base.AbstractBase;

/**
 * Peak asymmetry caused by the instrument, given as a kernel that the symmetric profile is
 * convolved with.
 */
public abstract class AsymmetryFunction extends AbstractBase {

    public static final String ASYMMETRY_FUNCTION = "AsymmetryFunction";

    /**
     * Every asymmetry type reports this id, matching AsymmetryFunctionFactory.getBaseClassID.
     */
    @Override
    public String getBaseClassID() {
        return ASYMMETRY_FUNCTION;
    }

    /**
     * Computes the convolution kernel of a peak at x_k on the grid x, an evenly spaced grid with
     * x_k at its middle index, x[x.length / 2]: the value at x[i] is the share of the intensity
     * moved by x[i] - x_k. The values sum to 1, so the convolution keeps the peak area.
     *
     * @param x_k peak position (2θ, degrees)
     * @param x the grid of the peak's profile
     * @return the kernel, or an empty array when the peak stays symmetric
     */
    public abstract double[] getValues(double x_k, double[] x);
}
