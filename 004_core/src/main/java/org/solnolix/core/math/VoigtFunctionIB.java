/*
 * Evaluates a line shape at every abscissa by building a complex argument from the two widths and
 * the centre x_k, then keeping the real part of Faddeeva.w.
 */
package org.solnolix.core.math;

import org.apache.commons.math3.complex.Complex;
import org.apache.commons.math3.special.Erf;
import org.apache.commons.math3.util.FastMath;

public class VoigtFunctionIB {

    private static final double CONST = Math.sqrt(8 * Math.log(2));

    public static double[] getValues(double[] x, double x_k, double fwhm_gauss, double fwhm_lorentz) {
        double[] values = new double[x.length];

        double bl = fwhm_lorentz;
        double bg = fwhm_gauss;
        // This is the Lorentzian-to-Gaussian width ratio scaled by 1/sqrt(pi), so equal widths
        // give k ≈ 0.564; fwhm_gauss must be nonzero because it divides here and in the loop.
        double k = bl / FastMath.sqrt(FastMath.PI) / bg;
        double b = bg * FastMath.exp(-k * k) / Erf.erfc(k);

        for (int n = 0; n < x.length; n++) {
            Complex z = new Complex(FastMath.sqrt(FastMath.PI) / bg * (x[n] - x_k), k);
            Complex w = Faddeeva.w(z, 0);
            values[n] = w.getReal();
        }
        return values;
    }
}
