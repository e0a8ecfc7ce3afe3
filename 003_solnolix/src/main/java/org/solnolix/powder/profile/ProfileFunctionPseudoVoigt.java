package org.solnolix.powder.profile;

import org.solnolix.core.math.PseudoVoigtFunction;
import org.solnolix.core.optimization.Parameter;

/**
 * Pseudo-Voigt profile whose width follows Caglioti's law, FWHM² = U tan²θ + V tanθ + W, with a
 * constant Lorentzian fraction eta.
 */
public class ProfileFunctionPseudoVoigt extends ProfileFunction {

    public static final String PSEUDO_VOIGT = "Pseudo-Voigt";

    private final Parameter u = new Parameter(this, "U", "Profile width", 0.01);
    private final Parameter v = new Parameter(this, "V", "Profile width", -0.005);
    private final Parameter w = new Parameter(this, "W", "Profile width", 0.01);
    private final Parameter eta = new Parameter(this, "eta", "Profile shape", 0.5);

    public ProfileFunctionPseudoVoigt() {
        setLabel(PSEUDO_VOIGT);
        addNode(u);
        addNode(v);
        addNode(w);
        addNode(eta);
    }

    @Override
    public String getType() {
        return PSEUDO_VOIGT;
    }

    @Override
    public double[] getValues(double x_k, double[] x) {
        return PseudoVoigtFunction.getValues(x, x_k, getFWHM(x_k), eta.getValue());
    }

    /**
     * With the defaults, 0.097 at 2θ = 30 and 0.177 at 2θ = 120.
     */
    @Override
    public double getFWHM(double x_k) {
        double tan = Math.tan(Math.toRadians(x_k / 2));
        return Math.sqrt(u.getValue() * tan * tan + v.getValue() * tan + w.getValue());
    }
}
