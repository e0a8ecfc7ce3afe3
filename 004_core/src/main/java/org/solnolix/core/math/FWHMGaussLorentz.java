/*
 * Holds a fixed pair of full widths at half maximum, one Gaussian and one Lorentzian, set once by
 * the constructor.
 */
package org.solnolix.core.math;

public class FWHMGaussLorentz {

    private double fwhmGauss = 0;
    private double fwhmLorenz = 0;

    public FWHMGaussLorentz(double fwhm_g, double fwhm_l) {
        this.fwhmGauss = fwhm_g;
        this.fwhmLorenz = fwhm_l;
    }

    public double getFwhmGauss() {
        return fwhmGauss;
    }

    public double getFwhmLorentz() {
        return fwhmLorenz;
    }
       
}
