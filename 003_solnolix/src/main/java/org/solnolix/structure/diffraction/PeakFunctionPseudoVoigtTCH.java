/*
 * Pseudo-Voigt variant with separate Gaussian and Lorentzian widths, both child parameters
 * defaulting to 0.1. Evaluation and the combined full width are delegated to a shared math
 * routine, so neither depends on peak position here.
 */
package org.solnolix.structure.diffraction;

import org.solnolix.core.math.PseudoVoigtTCHFunction;
import org.solnolix.core.optimization.Parameter;

/**
 * Class of peak function based on pseudo-voigt function according to Thomson, Cox, Hastings.
 */
public class PeakFunctionPseudoVoigtTCH extends PeakFunction {

    public static final String PSEUDO_VOIGT_TCH = "Pseudo-Voigt (TCH)";
    
    public static final String FWHM_G = "fwhm (gauss)";
    public static final String FWHM_L = "fwhm (lorentz)";

    private Parameter fwhm_g = null;
    private Parameter fwhm_l = null;

    public PeakFunctionPseudoVoigtTCH() {
        super();
        setLabel(PSEUDO_VOIGT_TCH);
        addNode(fwhm_g = new Parameter(this, FWHM_G, 0.1));
        addNode(fwhm_l = new Parameter(this, FWHM_L, 0.1));
    }

    @Override
    public String getType() {
        return PSEUDO_VOIGT_TCH;
    }

    @Override
    public double[] getValues(double x_k, double[] x) {
        // Positions come first, then the centre, then the two widths in Gaussian-then-Lorentzian
        // order.
        return PseudoVoigtTCHFunction.getValues(x, x_k, fwhm_g.getValue(), fwhm_l.getValue());
    }

    @Override
    public double getFWHM(double x_k) { 
        // The combined width is computed from both widths by the math routine; the position
        // argument is not used.
        return PseudoVoigtTCHFunction.getFWHM(fwhm_g.getValue(),fwhm_l.getValue());   
    }

}
