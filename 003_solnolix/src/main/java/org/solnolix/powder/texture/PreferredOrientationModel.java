package org.solnolix.powder.texture;

import org.apache.commons.math3.geometry.euclidean.threed.Vector3D;
import org.solnolix.core.base.AbstractBase;
import org.solnolix.core.base.Property;
import org.solnolix.structure.crystal.MillerIndex;
import org.solnolix.structure.structure.Cell;
import org.solnolix.structure.structure.Mat33d;
import org.solnolix.structure.structure.Reflection;

/**
 * Preferred orientation (texture) of the crystallites of a phase, axially symmetric about a
 * direction of the reciprocal lattice: the intensity of a reflection is scaled by a factor that
 * depends on the angle between its scattering vector and that direction. The factor averages to
 * 1 over all directions, so a random powder keeps its total intensity.
 */
public abstract class PreferredOrientationModel extends AbstractBase {

    public static final String PREFERRED_ORIENTATION_MODEL = "PreferredOrientationModel";

    private final Property<MillerIndex> direction = new Property<>(this, "Direction", new MillerIndex(0, 0, 1));

    protected PreferredOrientationModel() {
        addNode(direction);
    }

    /**
     * Every model type reports this id, matching PreferredOrientationModelFactory.getBaseClassID.
     */
    @Override
    public String getBaseClassID() {
        return PREFERRED_ORIENTATION_MODEL;
    }

    /**
     * @return the preferred orientation direction, as indices of the reciprocal lattice
     */
    public Property<MillerIndex> getDirection() {
        return direction;
    }

    /**
     * The factor for one reflection, from the representative indices the reflection carries.
     *
     * @param cell unit cell of the phase
     * @param reflection the reflection
     * @return the factor the reflection's intensity is multiplied by
     */
    public abstract double getTextureValue(Cell cell, Reflection reflection);

    /**
     * @return the cosine of the angle between the reflection's scattering vector and the
     *         direction, from their Cartesian reciprocal vectors
     */
    protected double getCosAngle(Cell cell, Reflection reflection) {
        Mat33d f = cell.getFractMatrix();
        Vector3D h = reciprocal(f, reflection.hkl());
        Vector3D p = reciprocal(f, direction.getValue());
        return h.dotProduct(p) / (h.getNorm() * p.getNorm());
    }

    /**
     * The reciprocal basis vectors are the rows of the fractionalisation matrix f.
     */
    private static Vector3D reciprocal(Mat33d f, MillerIndex hkl) {
        double[] v = new double[3];
        for (int j = 0; j < 3; j++) {
            v[j] = hkl.h() * f.get(0, j) + hkl.k() * f.get(1, j) + hkl.l() * f.get(2, j);
        }
        return new Vector3D(v);
    }
}
