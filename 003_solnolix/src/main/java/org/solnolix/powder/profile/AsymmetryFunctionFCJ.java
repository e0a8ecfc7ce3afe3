package org.solnolix.powder.profile;

import org.solnolix.core.optimization.Parameter;

/**
 * Axial divergence asymmetry after Finger, Cox and Jephcoat (J. Appl. Cryst. 27 (1994) 892). The
 * sample and the receiving slit have axial half-lengths S and H at distance L. A ray of the
 * diffraction cone 2θ that leaves the sample and reaches the slit h apart in height is seen in
 * the diffraction plane at 2φ with cos 2φ = cos 2θ sqrt(1 + (h/L)²): below 2θ under 90 degrees,
 * above it beyond. Intensity reaches 2φ in proportion to W / (h cos 2φ), where W, the length
 * over which sample and slit overlap at that height difference, is H + S - h, at most 2 min(H, S).
 * The kernel thus runs from 2φ_min (h = H + S) to 2θ and rises steeply towards 2θ.
 */
public class AsymmetryFunctionFCJ extends AsymmetryFunction {

    public static final String FCJ = "Finger-Cox-Jephcoat";

    /**
     * Simpson intervals per grid step; the weight is smooth in h/L, so a few suffice.
     */
    private static final int STEPS = 8;

    private final Parameter sL = new Parameter(this, "S/L", "Asymmetry", 0.02);
    private final Parameter hL = new Parameter(this, "H/L", "Asymmetry", 0.02);

    public AsymmetryFunctionFCJ() {
        setLabel(FCJ);
        addNode(sL);
        addNode(hL);
    }

    @Override
    public String getType() {
        return FCJ;
    }

    /**
     * Each value is the kernel integrated over the grid step around x[i], so the square-root
     * singularity at 2θ is summed exactly rather than sampled. Integrating over c = h/L instead of
     * 2φ removes it: the weight becomes W / (L cos²2φ sin 2φ) dc up to a constant. A peak at 90
     * degrees, or S and H both zero, gives no kernel.
     */
    @Override
    public double[] getValues(double x_k, double[] x) {
        double s = sL.getValue();
        double h = hL.getValue();
        // Beyond 90 degrees the kernel is the mirror image of the one at 180 - 2θ.
        double sign = x_k > 90 ? -1 : 1;
        double twoTheta = Math.toRadians(x_k > 90 ? 180 - x_k : x_k);
        double cos = Math.cos(twoTheta);
        double step = x[1] - x[0];
        double[] values = new double[x.length];
        double sum = 0;
        for (int i = 0; i < x.length; i++) {
            double offset = sign * (x[i] - x_k);
            double low = Math.max(0, twoTheta + Math.toRadians(offset - step / 2));
            double high = Math.min(twoTheta, twoTheta + Math.toRadians(offset + step / 2));
            double cFrom = heightRatio(high, cos);
            // Steps wholly beyond 2φ_min (c > S/L + H/L) get nothing.
            if (low < high && cFrom < s + h) {
                double cTo = Math.min(heightRatio(low, cos), s + h);
                // Split at the kink of W, c = |S - H| / L.
                double kink = Math.abs(s - h);
                values[i] = integrate(cFrom, Math.min(cTo, kink), s, h, cos)
                        + integrate(Math.max(cFrom, kink), cTo, s, h, cos);
                sum += values[i];
            }
        }
        if (!(sum > 0)) {
            return new double[0];
        }
        for (int i = 0; i < values.length; i++) {
            values[i] /= sum;
        }
        return values;
    }

    /**
     * h/L of the rays seen at 2φ: sqrt(cos²2φ / cos²2θ - 1), 0 at 2θ.
     */
    private static double heightRatio(double twoPhi, double cos) {
        double c = Math.cos(twoPhi) / cos;
        return Math.sqrt(Math.max(0, c * c - 1));
    }

    /**
     * Simpson's rule for the weight W / (cos²2φ sin 2φ) over c = h/L from a to b (0 if b <= a).
     */
    private static double integrate(double a, double b, double s, double h, double cos) {
        if (b <= a) {
            return 0;
        }
        double d = (b - a) / STEPS;
        double sum = 0;
        for (int k = 0; k <= STEPS; k++) {
            double c = a + k * d;
            double cosPhi = cos * Math.sqrt(1 + c * c);
            double w = Math.min(s + h - c, 2 * Math.min(s, h));
            double f = w / (cosPhi * cosPhi * Math.sqrt(1 - cosPhi * cosPhi));
            sum += f * (k == 0 || k == STEPS ? 1 : (k % 2 == 1 ? 4 : 2));
        }
        return sum * d / 3;
    }
}
