package org.solnolix.structure.structure;

import org.apache.commons.math3.geometry.euclidean.threed.Vector3D;

/**
 * A position in space, in Cartesian coordinates (Å).
 */
public class Position {

    private Vector3D coordinates;

    public Position(Vector3D coordinates) {
        this.coordinates = coordinates;
    }

    public Vector3D getCoordinates() {
        return coordinates;
    }

    public void setCoordinates(Vector3D coordinates) {
        this.coordinates = coordinates;
    }
}
