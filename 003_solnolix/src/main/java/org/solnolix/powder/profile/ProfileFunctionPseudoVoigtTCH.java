/*
 * Models the instrumental profile as a pseudo-Voigt built from separate Gaussian and Lorentzian
 * widths, both computed from θ = x_k / 2 and five refinable parameters added as child nodes.
 * getValues and getFWHM each derive the two widths afresh on every call and hand them to
 * PseudoVoigtTCHFunction, so both follow the current parameter values.
 */
package org.solnolix.powder.profile;

import org.solnolix.core.math.PseudoVoigtTCHFunction;
import org.solnolix.core.optimization.Parameter;

/**
 * Thompson-Cox-Hastings pseudo-Voigt: a Gaussian part with Caglioti's width,
 * Γ_G² = U tan²θ + V tanθ + W, and a Lorentzian part Γ_L = X tanθ + Y / cosθ, combined into one
 * pseudo-Voigt.
 */
public class ProfileFunctionPseudoVoigtTCH extends ProfileFunction {

    public static final String PSEUDO_VOIGT_TCH = "Pseudo-Voigt (TCH)";

    private final Parameter u = new Parameter(this, "U", "Profile width", 0.01);
    private final Parameter v = new Parameter(this, "V", "Profile width", -0.005);
    private final Parameter w = new Parameter(this, "W", "Profile width", 0.01);
    private final Parameter lorentzX = new Parameter(this, "X", "Profile width", 0.0);
    private final Parameter lorentzY = new Parameter(this, "Y", "Profile width", 0.05);

    public ProfileFunctionPseudoVoigtTCH() {
        setLabel(PSEUDO_VOIGT_TCH);
        addNode(u);
        addNode(v);
        addNode(w);
        addNode(lorentzX);
        addNode(lorentzY);
    }

    @Override
    public String getType() {
        return PSEUDO_VOIGT_TCH;
    }

    @Override
    public double[] getValues(double x_k, double[] x) {
        return PseudoVoigtTCHFunction.getValues(x, x_k, getGaussFWHM(x_k), getLorentzFWHM(x_k));
    }

    @Override
    public double getFWHM(double x_k) {
        return PseudoVoigtTCHFunction.getFWHM(getGaussFWHM(x_k), getLorentzFWHM(x_k));
    }

    /**
     * Same Caglioti form as ProfileFunctionPseudoVoigt; with the defaults at 2θ = 30, tanθ ≈ 0.268
     * gives sqrt(0.00072 - 0.00134 + 0.01) ≈ 0.097.
     */
    private double getGaussFWHM(double x_k) {
        double tan = Math.tan(Math.toRadians(x_k / 2));
        return Math.sqrt(u.getValue() * tan * tan + v.getValue() * tan + w.getValue());
    }

    /**
     * With the defaults X = 0 and Y = 0.05, at 2θ = 30 this is 0.05 / cos 15° ≈ 0.052.
     */
    private double getLorentzFWHM(double x_k) {
        double theta = Math.toRadians(x_k / 2);
        return lorentzX.getValue() * Math.tan(theta) + lorentzY.getValue() / Math.cos(theta);
    }
}
