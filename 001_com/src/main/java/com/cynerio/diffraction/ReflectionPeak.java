/*
 * A diffraction peak tied to one reflection, with its intensity held as an adjustable Parameter;
 * d-spacing and label come from the reflection, and it supplies no peak function. CellPeaksModel
 * creates and reuses these peaks, and LeBailAnalysis rewrites their intensities on every
 * iteration.
 */
package com.cynerio.diffraction;

import java.util.ArrayList;
import java.util.List;

import org.solnolix.core.optimization.Parameter;
import org.solnolix.structure.diffraction.Peak;
import org.solnolix.structure.diffraction.PeakFunction;
import org.solnolix.structure.structure.Reflection;

public final class ReflectionPeak extends Peak {

    private Parameter intensityParam = null;
    private Reflection reflection = null;

    /**
     * Constructor
     * @param newReflection Reflection of the peak
     * @param intensity Not used; intensity starts at zero
     */
    private ReflectionPeak(Reflection newReflection, double intensity) {
        super();
        reflection = newReflection;
        intensityParam = new Parameter(this, "Intensity", 0.0);
    }

    public ReflectionPeak(Reflection newReflection ) {
        this( newReflection, 0.0);
    }

    public ReflectionPeak() {
        // CellPeaksModel gives this constructor to its BaseList as the factory; it builds its
        // reflection with new Reflection(1.0).
        this(new Reflection(1.0));
    }

    @Override
    public final List getNodes() {
        // The children are the intensity parameter followed by the reflection.
        List nodeList = new ArrayList();
        nodeList.add(intensityParam);
        nodeList.add(reflection);
        return nodeList;
    }

    @Override
    public final String getLabel() {return reflection.toString();}

    @Override
    public final Reflection getReflection() {return reflection;}

    @Override
    public final double getDSpacing() {return reflection.getDSpacing();}

    @Override
    public final double getIntensity() {return intensityParam.getValue();}

    public final void setIntensity(double intensity) {intensityParam.setValue(intensity);}

    @Override
    public final PeakFunction getPeakFunction() {return null;}

}
