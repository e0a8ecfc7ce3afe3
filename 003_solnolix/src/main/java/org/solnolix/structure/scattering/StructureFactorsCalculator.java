package org.solnolix.structure.scattering;

import org.solnolix.core.base.AbstractBase;
import org.solnolix.structure.diffraction.Radiation;
import org.solnolix.structure.structure.Structure;

/** Abstract class for structure factors calculators. */
public abstract class  StructureFactorsCalculator
        extends AbstractBase {

    /**
     * Computes StructureFactorList for given crystal structure and radiation.
     *
     * @param structure Structure, used for calculation.
     * @param radiation Radiation, used for calculation.
     * @param d_spacing_min Limit of resolution.
     * @return Computed StructureFactorList
     */
    public abstract StructureFactorList computeStructureFactorList(Structure structure, Radiation radiation, double d_spacing_min);

}
