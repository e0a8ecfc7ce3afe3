/*
 * Abstract base for a diffraction peak. Subclasses supply the d-spacing, the intensity, the
 * reflection and the profile function. This class derives the structure-factor magnitude and a
 * tab-separated text line from those values, and it stores a width value that nothing here
 * computes.
 */
package org.solnolix.structure.diffraction;

import org.solnolix.core.base.AbstractBase;
import org.solnolix.core.base.IBase;
import org.solnolix.structure.structure.Reflection;

/**
 * Class for peaks description.<br> Implements methods and attributes, which
 * describes Bragg peaks and their properties.
 */
public abstract class Peak extends AbstractBase {

    /*CONSTANTS FOR GENERATION*/
    public static final String PEAK_TAG = "Peak";

    public static final String D_SPACING = "d-spacing";
    public static final String FHKL = "Fhkl";
    public static final String INTENSITY = "Intensity";

    /**
     * Width as set by callers. It defaults to 0 and is separate from the width reported by the
     * peak function.
     */
    private double FWHM = 0;
    
    public Peak() {
    }

    public Peak(IBase parent) {
        super(parent);
    }

    @Override
    public String getType() {
        return PEAK_TAG;
    }

    @Override
    public String getBaseClassID() {
        return PEAK_TAG;
    }

    public abstract double getDSpacing();

    /**
     *
     * @return Intensity of diffraction maximum - |F_{hkl}|^2
     */
    public abstract double getIntensity();

    public double getFhkl() {
        // Takes the square root of the absolute intensity, so a negative intensity such as -4
        // still yields 2 instead of NaN.
        return Math.sqrt(Math.abs(getIntensity()));
    }

    public abstract Reflection getReflection();

    public abstract PeakFunction getPeakFunction();
    
    public double getFWHM(){
        return FWHM;
    }
    
    public void setFWHM(double fwhm){
        FWHM=fwhm;
    }

    @Override
    public String toString() {
        // Calls getReflection three times, so a subclass that refreshes the reflection on each
        // call pays that cost once per field. The fields are hkl, multiplicity, d-spacing and
        // intensity.
        return getReflection().hkl().toString()
                + "\t" + getReflection().getMultiplicity()
                + "\t" + getReflection().getDSpacing()
                + "\t" + getIntensity();
    }

}
