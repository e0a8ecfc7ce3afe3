/*
 * Pseudo-Voigt profile whose width and mixing factor eta are child parameters, passed straight to
 * a shared math routine. Neither the profile shape nor the width depends on peak position.
 */
package org.solnolix.structure.diffraction;

import org.solnolix.core.math.PseudoVoigtFunction;
import org.solnolix.core.optimization.Parameter;

/**
 * Class of peak function based on pseudo-voigt function.
 */
public class PeakFunctionPseudoVoigt extends PeakFunction {

    public static final String PSEUDO_VOIGT = "Pseudo-Voigt";

    public static final String FWHM = "fwhm";
    public static final String ETA = "eta";

    private Parameter fwhm = null;
    private Parameter eta = null;

    public PeakFunctionPseudoVoigt() {
        super();
        setLabel(PSEUDO_VOIGT);
        addNode(fwhm = new Parameter(this, FWHM, 0.1));
        addNode(eta = new Parameter(this, ETA, 0.6));
    }

    @Override
    public String getType() {
        return PSEUDO_VOIGT;
    }

    @Override
    public double[] getValues(double x_k, double[] x) {
        // Positions come first in this call, then the centre, the width and eta, unlike the order
        // in this method's own signature.
        return PseudoVoigtFunction.getValues(x, x_k, fwhm.getValue(), eta.getValue());
    }

    @Override
    public double getFWHM(double x_k) {
         // Returns the width parameter unchanged (0.1 by default) and ignores x_k.
         return fwhm.getValue();
    }

}
