package org.solnolix.powder.profile;

import org.solnolix.core.base.AbstractBase;
import org.solnolix.structure.structure.Reflection;

/**
 * Peak broadening by the sample: small crystallites (size) and lattice distortions (strain). The
 * model gives, per reflection, a profile that the instrumental profile is convolved with.
 */
public abstract class SizeStrainModel extends AbstractBase {

    public static final String SIZE_STRAIN_MODEL = "SizeStrainModel";

    /**
     * Every model type reports this id, matching SizeStrainModelFactory.getBaseClassID.
     */
    @Override
    public String getBaseClassID() {
        return SIZE_STRAIN_MODEL;
    }

    /**
     * Computes the broadening profile of a reflection.
     *
     * @param xArray positions at which the profile is evaluated (2θ, degrees)
     * @param peakPos position of the reflection
     * @param mainReflection the reflection
     * @param correspondingReflection a reference reflection, for models whose widths are
     *        relative to one
     * @return profile values, or an empty array when the reflection is not broadened
     */
    public abstract double[] getProfile(double[] xArray, double peakPos, Reflection mainReflection,
            Reflection correspondingReflection);

    /**
     * @param peakPos position of the reflection (2θ, degrees)
     * @param mainReflection the reflection
     * @param correspondingReflection a reference reflection, for models whose widths are
     *        relative to one
     * @return full width at half maximum of the broadening profile (degrees)
     */
    public abstract double getFWHM(double peakPos, Reflection mainReflection, Reflection correspondingReflection);
}
