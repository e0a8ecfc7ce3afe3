package org.solnolix.core.math;

import org.apache.commons.math3.distribution.CauchyDistribution;

/**
 * Lorentzian (Cauchy) peak profile with unit area, given by its full width at half maximum.
 */
public class LorentzFunction {

    /**
     * Computes the normalised Lorentzian at each position. The peak height is 2 / (pi fwhm), so
     * fwhm = 0.1 gives 6.366 at x_k and half of it at x_k +/- 0.05. The tails fall off as 1/x^2,
     * so a finite range holds less than the whole area: +/- 10 fwhm holds about 97%.
     *
     * @param x    positions
     * @param x_k  peak centre
     * @param fwhm full width at half maximum, positive
     * @return profile values, integrating to 1 over the real line
     */
    public static double[] getValues(double[] x, double x_k, double fwhm) {
        // The Cauchy scale is the half width at half maximum; no random generator is needed.
        CauchyDistribution lorentz = new CauchyDistribution(null, x_k, fwhm / 2);
        double[] values = new double[x.length];
        for (int n = 0; n < x.length; n++) {
            values[n] = lorentz.density(x[n]);
        }
        return values;
    }
}
