/*
 * Holds a Gaussian and Lorentzian pair of widths and terms together with the DoubleVoigtModel they
 * belong to, all set once in the constructor.
 */
package com.cynerio.diffraction.profile;

public final class VoigtTerms {
    
    public double gaussWidth;
    public double lorentzWidth;
    public double gaussTerm;
    public double lorentzTerm;
    
    private DoubleVoigtModel model;
    
    /**
     * The argument order differs between the pairs: the Lorentz width comes before the Gauss
     * width, but the Gauss term comes before the Lorentz term.
     */
    public VoigtTerms(DoubleVoigtModel model, double lorentzWidth, double gaussWidth, double gaussTerm, double lorentzTerm){
        this.model = model;
        this.lorentzWidth = lorentzWidth;
        this.gaussWidth = gaussWidth;
        this.gaussTerm = gaussTerm;
        this.lorentzTerm = lorentzTerm;
    }
    
}
