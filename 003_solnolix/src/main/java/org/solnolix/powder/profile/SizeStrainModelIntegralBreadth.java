package org.solnolix.powder.profile;

import org.solnolix.core.math.LorentzFunction;
import org.solnolix.core.math.PseudoVoigtTCHFunction;
import org.solnolix.core.math.VoigtFunctionIB;
import org.solnolix.core.optimization.Parameter;
import org.solnolix.structure.structure.Reflection;

/**
 * Isotropic integral breadth model: size broadening is Lorentzian, strain broadening Gaussian, and
 * the profile is their Voigt convolution. The parameters are reciprocal-space integral breadths
 * in 10⁻³ Å⁻¹, as in the double-Voigt model: the size breadth is the same for all reflections,
 * 1000 / Dv with Dv the volume-weighted crystallite size in Å, and the strain breadth is
 * β_strain / d with β_strain = 2000 e, e the apparent strain. In 2θ (radians) this gives
 * β_size λ / cosθ and β_strain · 2 tanθ, with λ = 2 d sinθ. Both start at 0: no broadening.
 */
public class SizeStrainModelIntegralBreadth extends SizeStrainModel {

    public static final String INTEGRAL_BREADTH = "Integral breadth (Lorentz-Gauss)";

    private final Parameter betaSizeLorentz = new Parameter(this, "Beta size (Lorentz)", "Size broadening", 0.0);
    private final Parameter betaStrainGauss = new Parameter(this, "Beta strain (Gauss)", "Strain broadening", 0.0);

    public SizeStrainModelIntegralBreadth() {
        setLabel(INTEGRAL_BREADTH);
        addNode(betaSizeLorentz);
        addNode(betaStrainGauss);
    }

    @Override
    public String getType() {
        return INTEGRAL_BREADTH;
    }

    /**
     * The Voigt profile of the two breadths, with unit area; a pure Lorentzian when there is no
     * strain broadening.
     */
    @Override
    public double[] getProfile(double[] xArray, double peakPos, Reflection mainReflection,
            Reflection correspondingReflection) {
        double[] breadths = getBreadths(peakPos, mainReflection);
        double lorentz = breadths[0];
        double gauss = breadths[1];
        if (gauss == 0) {
            return lorentz == 0 ? new double[0] : LorentzFunction.getValues(xArray, peakPos, 2 * lorentz / Math.PI);
        }
        // VoigtFunctionIB takes integral breadths and returns the profile times the Gaussian breadth.
        double[] values = VoigtFunctionIB.getValues(xArray, peakPos, gauss, lorentz);
        for (int i = 0; i < values.length; i++) {
            values[i] /= gauss;
        }
        return values;
    }

    /**
     * Integral breadths turn into widths as FWHM = 2β / π (Lorentz) and 2β sqrt(ln 2 / π)
     * (Gauss), which are then combined as in the TCH pseudo-Voigt.
     */
    @Override
    public double getFWHM(double peakPos, Reflection mainReflection, Reflection correspondingReflection) {
        double[] breadths = getBreadths(peakPos, mainReflection);
        return PseudoVoigtTCHFunction.getFWHM(2 * breadths[1] * Math.sqrt(Math.log(2) / Math.PI),
                2 * breadths[0] / Math.PI);
    }

    /**
     * @return the Lorentzian (size) and Gaussian (strain) integral breadths in 2θ degrees
     */
    private double[] getBreadths(double peakPos, Reflection reflection) {
        betaSizeLorentz.normalizePositive();
        betaStrainGauss.normalizePositive();
        double theta = Math.toRadians(peakPos / 2);
        double wavelength = 2 * reflection.getDSpacing() * Math.sin(theta);
        double size = 1e-3 * betaSizeLorentz.getValue() * wavelength / Math.cos(theta);
        double strain = 1e-3 * betaStrainGauss.getValue() * 2 * Math.tan(theta);
        return new double[] { Math.toDegrees(size), Math.toDegrees(strain) };
    }
}
