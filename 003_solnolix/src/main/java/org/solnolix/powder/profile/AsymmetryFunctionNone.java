/*
 * Provides the no-asymmetry option, which AsymmetryFunctionFactory registers first; it adds no
 * parameters.
 */
package org.solnolix.powder.profile;

/**
 * No asymmetry: peaks keep the symmetric profile.
 */
public class AsymmetryFunctionNone extends AsymmetryFunction {

    public static final String NONE = "None";

    public AsymmetryFunctionNone() {
        setLabel(NONE);
    }

    @Override
    public String getType() {
        return NONE;
    }

    @Override
    public double[] getValues(double x_k, double[] x) {
        // An empty kernel, per the base contract, leaves the peak symmetric.
        return new double[0];
    }
}
