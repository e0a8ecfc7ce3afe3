package org.solnolix.core.math;

import org.apache.commons.math3.util.FastMath;

/**
 * Thompson-Cox-Hastings pseudo-Voigt: approximates the Voigt profile (a Gaussian convolved with
 * a Lorentzian) from the two component widths. The total width and the Lorentzian fraction come
 * from the polynomials of Thompson, Cox and Hastings (J. Appl. Cryst. 20 (1987) 79).
 */
public class PseudoVoigtTCHFunction {

    /**
     * Computes the profile at each position as a pseudo-Voigt of width
     * {@link #getFWHM(double, double)} and the matching Lorentzian fraction.
     *
     * @param x          positions
     * @param x_k        peak centre
     * @param fwhm_gauss Gaussian full width at half maximum
     * @param fwhm_lorentz Lorentzian full width at half maximum
     * @return profile values with unit area
     */
    public static double[] getValues(double[] x, double x_k, double fwhm_gauss, double fwhm_lorentz) {
        double fwhm = getFWHM(fwhm_gauss, fwhm_lorentz);
        // q is the Lorentzian share of the total width: q = 0 gives eta = 0, q = 1 gives eta = 1.
        double q = fwhm_lorentz / fwhm;
        double eta = 1.36603 * q - 0.47719 * q * q + 0.11116 * q * q * q;
        return PseudoVoigtFunction.getValues(x, x_k, fwhm, eta);
    }

    /**
     * Total width of the Voigt profile from its Gaussian and Lorentzian widths. It equals either
     * width when the other is 0; 0.1 and 0.1 give about 0.1635.
     *
     * @param fwhm_gauss   Gaussian full width at half maximum
     * @param fwhm_lorentz Lorentzian full width at half maximum
     * @return combined full width at half maximum
     */
    public static double getFWHM(double fwhm_gauss, double fwhm_lorentz) {
        double g = fwhm_gauss;
        double l = fwhm_lorentz;
        return FastMath.pow(FastMath.pow(g, 5) + 2.69269 * FastMath.pow(g, 4) * l
                + 2.42843 * g * g * g * l * l + 4.47163 * g * g * l * l * l
                + 0.07842 * g * FastMath.pow(l, 4) + FastMath.pow(l, 5), 0.2);
    }
}
