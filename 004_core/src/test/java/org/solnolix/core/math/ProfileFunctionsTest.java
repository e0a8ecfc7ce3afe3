package org.solnolix.core.math;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;

import org.apache.commons.math3.complex.Complex;
import org.apache.commons.math3.special.Erf;
import org.apache.commons.math3.util.FastMath;
import org.junit.jupiter.api.Test;

class ProfileFunctionsTest {

    private static final double STEP = 1e-3;
    /** Positions -50 to 50 around a centre of 0. */
    private static final double[] X = new double[100001];

    static {
        for (int i = 0; i < X.length; i++) X[i] = -50 + i * STEP;
    }

    private static double area(double[] y) {
        double sum = 0;
        for (double v : y) sum += v * STEP;
        return sum;
    }

    /** Value at +fwhm/2 divided by the peak value. */
    private static double halfRatio(double[] y, double fwhm) {
        return y[X.length / 2 + (int) Math.round(fwhm / 2 / STEP)] / y[X.length / 2];
    }

    @Test
    void profilesHaveUnitAreaAndHalfHeightAtHalfWidth() {
        double fwhm = 0.2;
        // Over +/- 50 a Lorentzian of width 0.2 holds (2/pi) atan(500) of its area.
        double lorentzArea = 2 / FastMath.PI * FastMath.atan(2 * 50 / fwhm);

        double[] gauss = GaussFunction.getValues(X, 0, fwhm);
        double[] lorentz = LorentzFunction.getValues(X, 0, fwhm);
        double[] pseudoVoigt = PseudoVoigtFunction.getValues(X, 0, fwhm, 0.3);
        assertEquals(1.0, area(gauss), 1e-9);
        assertEquals(lorentzArea, area(lorentz), 1e-7);
        assertEquals(0.3 * lorentzArea + 0.7, area(pseudoVoigt), 1e-7);
        for (double[] y : new double[][] { gauss, lorentz, pseudoVoigt }) {
            assertEquals(0.5, halfRatio(y, fwhm), 1e-9);
        }

        double[] tch = PseudoVoigtTCHFunction.getValues(X, 0, 0.1, 0.1);
        assertEquals(1.0, area(tch), 1e-3);
        double[] peakAndHalf = PseudoVoigtTCHFunction.getValues(new double[] { 0, PseudoVoigtTCHFunction.getFWHM(0.1, 0.1) / 2 }, 0, 0.1, 0.1);
        assertEquals(0.5, peakAndHalf[1] / peakAndHalf[0], 1e-12);
    }

    @Test
    void tchReducesToItsComponents() {
        assertEquals(0.1, PseudoVoigtTCHFunction.getFWHM(0.1, 0), 1e-12);
        assertEquals(0.1, PseudoVoigtTCHFunction.getFWHM(0, 0.1), 1e-12);
        // Between the larger component and their sum; the true Voigt width is about 0.1638.
        assertEquals(0.1635, PseudoVoigtTCHFunction.getFWHM(0.1, 0.1), 1e-4);
        double[] x = { -0.1, 0, 0.05, 0.3 };
        assertArrayEquals(GaussFunction.getValues(x, 0, 0.1), PseudoVoigtTCHFunction.getValues(x, 0, 0.1, 0), 1e-9);
        assertArrayEquals(LorentzFunction.getValues(x, 0, 0.1), PseudoVoigtTCHFunction.getValues(x, 0, 0, 0.1), 1e-4);
    }

    @Test
    void faddeevaMatchesErfcOnBothHalfPlanes() {
        // w(iy) = exp(y^2) erfc(y), real on the imaginary axis.
        assertEquals(FastMath.E * Erf.erfc(1), Faddeeva.w(new Complex(0, 1), 0).getReal(), 1e-13);
        assertEquals(FastMath.E * Erf.erfc(-1), Faddeeva.w(new Complex(0, -1), 0).getReal(), 1e-12);
        // On the real axis Re w(x) = exp(-x^2): the Voigt profile with no Lorentzian width is the
        // normalised Gaussian.
        assertEquals(FastMath.exp(-1), Faddeeva.w(new Complex(1, 0), 0).getReal(), 1e-13);
        assertEquals(0.30474420525691259, Faddeeva.w(new Complex(1, 1), 0).getReal(), 1e-12);
        assertEquals(0.20821893820283163, Faddeeva.w(new Complex(1, 1), 0).getImaginary(), 1e-12);
    }
}
