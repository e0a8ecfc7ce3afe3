package org.solnolix.structure.diffraction;

import org.solnolix.core.base.AbstractBase;

/**
 * Abstract class which describes a peak function used in Simulated pattern generation.
 */
public abstract class PeakFunction extends AbstractBase {

    /*CONSTANTS FOR PEAK FUNCTION*/
    public static final String PEAK_FUNCTION = "PeakFunction";

    //GENERAL METHODS
    @Override
    public String getBaseClassID() {
        // Every profile type reports this id, matching PeakFunctionFactory.getBaseClassID, so all
        // types belong to one selectable family.
        return PEAK_FUNCTION;
    }

    /**
     * Computes profile values for a peak centred at x_k.
     *
     * @param x_k peak position
     * @param x positions at which the profile is evaluated
     * @return profile values at the given positions
     */
    public abstract double[] getValues(double x_k,double[] x);

    /**
     * Gets Full Width at Half Maximum for profile function
     * @param x_k peak position
     * @return full width at half maximum
     */
    public abstract double getFWHM(double x_k);
}
