/*
 * Computes an isotropic size-strain peak profile as a Gaussian convolved with a Lorentzian, whose
 * widths come from four refinable beta parameters. computeWidths() turns the betas, the reflection
 * d-spacing and the peak position into Gaussian and Lorentzian FWHMs in degrees. getProfile()
 * samples both curves on the caller's x grid, convolves them with Convolver and trims the result
 * to the grid length. getFWHM() combines the same two widths through PseudoVoigtTCHFunction. Each
 * computeWidths() call also overwrites dSpacingRatio and calls normalizePositive() on all four
 * parameters.
 */
package com.cynerio.diffraction.profile;

import org.apache.commons.math3.util.FastMath;
import org.solnolix.core.math.FWHMGaussLorentz;
import org.solnolix.core.math.GaussFunction;
import org.solnolix.core.math.LorentzFunction;
import org.solnolix.core.math.PseudoVoigtTCHFunction;
import org.solnolix.core.optimization.Parameter;
import org.solnolix.powder.profile.SizeStrainModel;
import org.solnolix.structure.structure.Reflection;

public final class DoubleVoigtModel extends SizeStrainModel {
    
    public Parameter betaSizeGauss;
    public Parameter betaStrainGauss;
    public Parameter betaSizeLorentz;
    public Parameter betaStrainLorentz;
    /**
     * Holds the inverse d-spacing of the corresponding reflection from the latest computeWidths()
     * call; it starts at 1.0.
     */
    public double dSpacingRatio;
    
    public DoubleVoigtModel(){
        betaSizeGauss = null;
        betaStrainGauss = null;
        betaSizeLorentz = null;
        betaStrainLorentz = null;
        dSpacingRatio = 1.0;
                
        setLabel("Double Voigt (Isotropic)");
        
        betaSizeGauss = new Parameter(this, "Beta size (Gauss)", "Size broadening", 0.1);
        addNode(betaSizeGauss);
        betaStrainGauss = new Parameter(this, "Beta strain (Gauss)", "Strain broadening", 0.1);
        addNode(betaStrainGauss);
        betaSizeLorentz = new Parameter(this, "Beta size (Lorentz)", "Size broadening", 0.1);
        addNode(betaSizeLorentz);
        betaStrainLorentz = new Parameter(this, "Beta strain (Lorentz)", "Strain broadening", 0.1);
        addNode(betaStrainLorentz);
        
    }

    @Override
    public final String getType() {
        return "Double Voigt (Isotropic)";
    }

    @Override
    public final double[] getProfile(double[] xArray, double peakPos, Reflection mainReflection, Reflection correspondingReflection) {

        FWHMGaussLorentz fwhm = computeWidths(peakPos, mainReflection, correspondingReflection);
        double gaussFWHM = fwhm.getFwhmGauss();
        double lorentzFWHM = fwhm.getFwhmLorentz();

        
        // Both widths are floored at 0.01, so neither curve is sampled with a zero or negative
        // width.
        if (gaussFWHM < 0.01){
            gaussFWHM = 0.01;
        }
        if (lorentzFWHM < 0.01){
            lorentzFWHM = 0.01;
        }

        double[] yArray1 = GaussFunction.getValues(xArray, peakPos, gaussFWHM);
        double[] yArray2 = LorentzFunction.getValues(xArray, peakPos, lorentzFWHM);

        
        // Both inputs have xArray's length, so the Gaussian stays the signal and the result is
        // scaled to its sum. copyOf keeps only the first xArray.length samples of the padded
        // output.
        double[] result = Convolver.convolve(yArray1, yArray2);

        return java.util.Arrays.copyOf(result, xArray.length);
    }
    
    
    private FWHMGaussLorentz computeWidths(double peakPos, Reflection mainReflection, Reflection correspondingReflection){
        
        double dSpacing = mainReflection.getDSpacing();
        double lRight = 1.0/dSpacing;
        dSpacingRatio = 1.0/correspondingReflection.getDSpacing();
        // lRightRef works out to d_corresponding / d_main, so it is 1 when both reflections are
        // the same.
        double lRightRef = lRight/dSpacingRatio;
        
        // Example: d = 2.0 and peakPos = 90 give θ = 45 and factor1 = 2.0 · 0.002 · 1 = 0.004.
        double factor1 = dSpacing * 0.002 * FastMath.tan(FastMath.toRadians(peakPos/2.0));
        
        betaSizeLorentz.normalizePositive();
        betaStrainLorentz.normalizePositive();
        
        betaSizeGauss.normalizePositive();
        betaStrainGauss.normalizePositive();

		double betaFWHMSizeLorentz   = betaSizeLorentz.getNormalizedValue();
        double betaFWHMStrainLorentz = betaStrainLorentz.getNormalizedValue();
		double betaFWHMSizeGauss     = betaSizeGauss.getNormalizedValue();
        double betaFWHMStrainGauss   = betaStrainGauss.getNormalizedValue();
        
        // Lorentzian size and strain add linearly, and Gaussian ones in quadrature, with strain
        // scaled by lRightRef². Example: Gaussian values 0.1 and 0.1 with lRightRef 1 give
        // sqrt(0.02) ≈ 0.141.
        betaFWHMSizeLorentz = betaFWHMSizeLorentz + betaFWHMStrainLorentz * lRightRef * lRightRef;
        betaFWHMSizeGauss   = FastMath.sqrt(betaFWHMSizeGauss*betaFWHMSizeGauss + betaFWHMStrainGauss * betaFWHMStrainGauss * lRightRef * lRightRef);
        
        double lBetaFWHMSizeGauss   = factor1 * betaFWHMSizeGauss;
        double lBetaFWHMSizeLorentz = factor1 * betaFWHMSizeLorentz;
        
        // These are the integral-breadth-to-FWHM factors, 2/sqrt(π/ln2) ≈ 0.939 for Gauss and 2/π
        // ≈ 0.637 for Lorentz. The next lines then convert the results from radians to degrees.
        lBetaFWHMSizeGauss   = lBetaFWHMSizeGauss * 2.0 / FastMath.sqrt(Math.PI / FastMath.log(2.0));
		lBetaFWHMSizeLorentz = lBetaFWHMSizeLorentz * 2.0 / Math.PI;
        
        double betaFWHMSizeGaussDegrees   = FastMath.toDegrees (lBetaFWHMSizeGauss);
        double betaFWHMSizeLorentzDegrees = FastMath.toDegrees(lBetaFWHMSizeLorentz);
        
        return new FWHMGaussLorentz(betaFWHMSizeGaussDegrees, betaFWHMSizeLorentzDegrees);
    }
    

    @Override
    public final double getFWHM(double peakPos, Reflection mainReflection, Reflection correspondingReflection) {

        // mainReflection is passed twice, so lRightRef is 1 here and correspondingReflection is
        // not used.
        FWHMGaussLorentz fwhm = computeWidths(peakPos, mainReflection, mainReflection);
        double fwhmGauss = fwhm.getFwhmGauss();
        double fwhmLorentz = fwhm.getFwhmLorentz();
        
        return PseudoVoigtTCHFunction.getFWHM(fwhmGauss, fwhmLorentz);
    }
    
}
