/*
 * Computes an absorption correction factor for a diffraction sample from its geometry, thickness,
 * linear absorption coefficient and scattering angle. The single static method branches on the
 * Sample.Geometry constant, and any value that matches none of the four branches, null included,
 * gets 1.0.
 */
package com.cynerio.diffraction;

public abstract class AbsorptionCorrection {

    /**
     * Calculate absorption correction factor for specified sample geometry
     * @param geometry Sample geometry
     * @param thickness Sample thickness
     * @param absorptionCoeff Linear absorption coefficient
     * @param twoTheta Scattering angle, deg.
     * @param theta0 Not used
     */
    public static double getAbsorptionCorrection(Sample.Geometry geometry, double thickness, double absorptionCoeff, double twoTheta, double theta0) {

        double theta;

        if (Sample.Geometry.REFLECTION_THICK_SAMPLE == geometry) {
            // For a thick sample in reflection the factor is 1/(2μ), independent of angle and
            // thickness; for example, μ = 10 gives 0.05.
            return 1.0/absorptionCoeff/2.0;

        } else if (Sample.Geometry.REFLECTION_THIN_SLAB == geometry) {
            // Here the half-angle theta = twoTheta/2 is used, so the path length scales with
            // 1/sinθ; as thickness grows the exponential vanishes and the result tends to the
            // thick-sample value 1/(2μ).
            theta = twoTheta/2.0;
            return (1.0 - Math.exp(-2.0 * absorptionCoeff * thickness / Math.sin(Math.toRadians(theta)))) / absorptionCoeff / 2.0;

        } else if (Sample.Geometry.TRANSMISSION_THIN_SLAB == geometry) {
            // This branch uses the full twoTheta as the angle, not half of it, and returns 0 at
            // 89.99 degrees and above, where the cosine in the divisor approaches zero.
            theta = twoTheta;
            if (theta >= 89.99) return 0.0;
            double c = Math.cos(Math.toRadians(theta));
            double xpr = 2 * absorptionCoeff * thickness;
            double factor = Math.exp(-xpr / c) - Math.exp(-xpr);
            // With x = 2μt and c = cos(angle), the factor is (exp(-x/c) - exp(-x)) / (x - x/c).
            factor /= xpr - xpr / c;
            return factor;

        } else if (Sample.Geometry.TRANSMISSION_CYLINDER == geometry) {

            // Both formulas below depend only on the product μ·thickness and on sin(twoTheta/2).
            double t = absorptionCoeff * thickness;
            double theta2 = twoTheta/2.0;
            double s = Math.sin(Math.toRadians(theta2));   // sin(theta)
            double chi = Math.sqrt(s);
            double s2 = Math.pow(s,2);
            double s3 = Math.pow(s,3);
            double s4 = Math.pow(s,4);
            double s5 = Math.pow(s,5);
            double s6 = Math.pow(s,6);
            double s8 = Math.pow(s,8);

            // Coefficients:
            double k = (25.99978 - 0.01911 * chi) * Math.exp(-0.024514 * s2) + 0.109561 * s - 26.0456;
            double n = -0.02489 - 0.39499 * s2 + 1.219077 * s3 - 1.31268 * s4 + 0.871081 * s5 - 0.2327 * s6;
            double l = 0.003045 + 0.018167 * s2 - 0.03305 * s4;

            // Up to t = 3 the factor is the exponential of a quartic in t with angle-dependent k,
            // n and l; at t = 0 this gives exp(0) = 1.
            if (t <= 3.0) return Math.exp(-1.697653 * t - k * t*t - n * t*t*t - l * t*t*t*t);

            // Coefficients:
            double c = 1.433902 + 11.07504 * s2 - 8.77629 * s4 + 10.02088 * s6 - 3.36778 * s8;
            double d = 0.044365 - 0.04259 / Math.pow(1.0 + 0.41051 * s2, 148.4202);
            double b = (0.013869 - 0.01249 * s2) * Math.exp(3.27094 * s2)
                    + (0.337894 + 13.77317 * s2) / Math.pow(1.0 + 11.53544 * s2, 1.555039);
            double a = 1.933433 / Math.pow(1.0 + 23.12967 * s2, 1.686715) - 0.13576 * s + 1.163198;

            // Above t = 3 a rational form in (t - 3) built from a, b, c and d is used, divided by
            // 100.
            return (d + (c-d) / Math.pow(1 + b * (t-3),a)) / 100.0;
        }

        // Reached for any other geometry, including null: no correction.
        return 1.0;
    }

}
