/*
 * Pairs a rotation with a translation and maps a point by rotating it first and then adding the
 * translation; the constructor overwrites the identity defaults with the values it receives.
 */
package org.solnolix.structure.structure;

import org.apache.commons.math3.geometry.euclidean.threed.Rotation;
import org.apache.commons.math3.geometry.euclidean.threed.Vector3D;

public class SymmetryOperation {

    private Vector3D translation = new Vector3D(0, 0, 0);
    private Rotation rotation = new Rotation(new Vector3D(0, 0, 1), 0);

    public SymmetryOperation(Vector3D trans, Rotation rot) {
        this.translation = trans;
        this.rotation = rot;
    }

    public Vector3D getTranslation() {
        return translation;
    }

    public Rotation getRotation() {
        return rotation;
    }

    /**
     * With an identity rotation and translation (0.5,0.5,0), point (0.1,0.2,0.3) maps to
     * (0.6,0.7,0.3).
     */
    public Vector3D transform(Vector3D point) {
        Vector3D rotated = getRotation().applyTo(point);
        return rotated.add(getTranslation());
    }
}
