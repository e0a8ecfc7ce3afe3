/*
 * Presents a StructureFactor as a Peak, reading reflection, d-spacing and F directly from it on
 * every call and giving the squared value F2 as the intensity, with no peak function.
 */
package com.cynerio.diffraction;

import org.solnolix.structure.diffraction.Peak;
import org.solnolix.structure.diffraction.PeakFunction;
import org.solnolix.structure.scattering.StructureFactor;
import org.solnolix.structure.structure.Reflection;

public final class StructureFactorPeak extends Peak {

    private StructureFactor structureFactor = null;

    public StructureFactorPeak(StructureFactor sf) {
        super();
        structureFactor = sf;
    }

    @Override
    public final Reflection getReflection() {return structureFactor.getReflection();}

    @Override
    public final double getDSpacing() {return structureFactor.getReflection().getDSpacing();}

    @Override
    public final double getFhkl() {return structureFactor.getF();}

    /**
     * Intensity is the squared structure factor as returned by getF2, so it has no separate
     * parameter to adjust.
     */
    @Override
    public final double getIntensity() {return structureFactor.getF2();}

    @Override
    public final PeakFunction getPeakFunction() {return null;}

}
