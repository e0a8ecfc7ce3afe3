package org.solnolix.structure.structure;

import org.apache.commons.math3.geometry.euclidean.threed.Rotation;
import org.apache.commons.math3.geometry.euclidean.threed.Vector3D;

/**
 * Rotation followed by a translation that places the local coordinates of a component in the
 * coordinates of its container; while disabled it leaves coordinates unchanged.
 */
@Deprecated
public class CoordinatesTransformation {

    private boolean enabled = false;
    private Rotation rotation = Rotation.IDENTITY;
    private Vector3D translation = Vector3D.ZERO;

    public CoordinatesTransformation(Rotation rotation, Vector3D translation) {
        this.rotation = rotation;
        this.translation = translation;
    }

    public void enable(boolean enabled) {
        this.enabled = enabled;
    }

    public boolean isEnabled() {
        return enabled;
    }

    /**
     * @return the transformed point when enabled, otherwise the point itself
     */
    public Vector3D transform(Vector3D point) {
        return enabled ? rotation.applyTo(point).add(translation) : point;
    }
}
