package org.solnolix.core.math;

import org.apache.commons.math3.complex.Complex;
import org.apache.commons.math3.transform.DftNormalization;
import org.apache.commons.math3.transform.FastFourierTransformer;
import org.apache.commons.math3.transform.TransformType;
import org.apache.commons.math3.util.FastMath;

/**
 * Faddeeva function w(z) = exp(-z^2) erfc(-iz), whose real part on the upper half plane is the
 * Voigt profile. Computed with Weideman's rational series (SIAM J. Numer. Anal. 31 (1994) 1497):
 * w is expanded in powers of (L + iz) / (L - iz), with coefficients taken once from a discrete
 * Fourier transform.
 */
public class Faddeeva {

    /**
     * Number of series terms; 64 terms give a relative error near 1e-13 in the upper half plane.
     */
    private static final int N = 64;
    private static final double L = FastMath.sqrt(N / FastMath.sqrt(2));
    private static final double[] A = coefficients();

    /**
     * Computes w(z). The lower half plane uses w(z) = 2 exp(-z^2) - w(-z). Examples: w(0) = 1 and
     * w(i) = erfc(1) e = 0.42758.
     *
     * @param z      argument
     * @param relerr requested relative error; the series has a fixed accuracy of about 1e-13,
     *               which meets any request down to that
     * @return w(z)
     */
    public static Complex w(Complex z, double relerr) {
        if (z.getImaginary() < 0) {
            return z.multiply(z).negate().exp().multiply(2).subtract(w(z.negate(), relerr));
        }
        Complex iz = Complex.I.multiply(z);
        Complex den = new Complex(L).subtract(iz);
        Complex zz = new Complex(L).add(iz).divide(den);
        // Horner evaluation of sum A[n] Z^(n-1), n = 1..N.
        Complex p = Complex.ZERO;
        for (int n = N; n >= 1; n--) {
            p = p.multiply(zz).add(A[n]);
        }
        return p.multiply(2).divide(den.multiply(den)).add(den.reciprocal().divide(FastMath.sqrt(FastMath.PI)));
    }

    /**
     * Series coefficients: the transform of f(t) = exp(-t^2) (L^2 + t^2) sampled at t = L tan(theta
     * / 2) on 4N equally spaced angles, with the zero angle first.
     */
    private static double[] coefficients() {
        int m = 2 * N;
        double[] f = new double[2 * m];
        for (int k = -m + 1; k < m; k++) {
            double t = L * FastMath.tan(k * FastMath.PI / m / 2);
            // The sequence [0, f(-m+1) ... f(m-1)] with its halves swapped: f(k) at index k mod 2m.
            f[(k + 2 * m) % (2 * m)] = FastMath.exp(-t * t) * (L * L + t * t);
        }
        Complex[] transform = new FastFourierTransformer(DftNormalization.STANDARD).transform(f, TransformType.FORWARD);
        double[] a = new double[N + 1];
        for (int n = 0; n <= N; n++) {
            a[n] = transform[n].getReal() / (2 * m);
        }
        return a;
    }
}
