package org.solnolix.core.math;

/**
 * Pseudo-Voigt peak profile: a weighted sum of a Lorentzian and a Gaussian of the same width,
 * eta L + (1 - eta) G.
 */
public class PseudoVoigtFunction {

    /**
     * Computes the pseudo-Voigt at each position. Both parts have unit area, so the sum has unit
     * area for any eta; eta = 0 is a pure Gaussian and eta = 1 a pure Lorentzian.
     *
     * @param x    positions
     * @param x_k  peak centre
     * @param fwhm full width at half maximum, shared by both parts
     * @param eta  Lorentzian fraction, normally between 0 and 1
     * @return profile values
     */
    public static double[] getValues(double[] x, double x_k, double fwhm, double eta) {
        double[] gauss = GaussFunction.getValues(x, x_k, fwhm);
        double[] lorentz = LorentzFunction.getValues(x, x_k, fwhm);
        double[] values = new double[x.length];
        for (int n = 0; n < x.length; n++) {
            values[n] = eta * lorentz[n] + (1 - eta) * gauss[n];
        }
        return values;
    }
}
