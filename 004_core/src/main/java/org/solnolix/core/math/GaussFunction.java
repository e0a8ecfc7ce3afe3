package org.solnolix.core.math;

import org.apache.commons.math3.analysis.function.Gaussian;
import org.apache.commons.math3.util.FastMath;

/**
 * Gaussian peak profile with unit area, given by its full width at half maximum.
 */
public class GaussFunction {

    /**
     * FWHM of a Gaussian divided by its standard deviation, 2 sqrt(2 ln 2), about 2.3548.
     */
    private static final double FWHM_TO_SIGMA = 2 * FastMath.sqrt(2 * FastMath.log(2));

    /**
     * Computes the normalised Gaussian at each position. The peak height is 0.9394 / fwhm, so
     * fwhm = 0.1 gives 9.394 at x_k and half of it at x_k +/- 0.05.
     *
     * @param x    positions
     * @param x_k  peak centre
     * @param fwhm full width at half maximum, positive
     * @return profile values, integrating to 1 over the real line
     */
    public static double[] getValues(double[] x, double x_k, double fwhm) {
        Gaussian gauss = new Gaussian(x_k, fwhm / FWHM_TO_SIGMA);
        double[] values = new double[x.length];
        for (int n = 0; n < x.length; n++) {
            values[n] = gauss.value(x[n]);
        }
        return values;
    }
}
