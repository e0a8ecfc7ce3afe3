package org.solnolix.structure.structure;

import org.apache.commons.math3.geometry.euclidean.threed.Vector3D;

/**
 * An axis-aligned box, in fractional coordinates when used to expand a structure.
 */
public class BoundingBox {

    private final Vector3D min;
    private final Vector3D max;

    public BoundingBox(double xmin, double ymin, double zmin, double xmax, double ymax, double zmax) {
        min = new Vector3D(xmin, ymin, zmin);
        max = new Vector3D(xmax, ymax, zmax);
    }

    public Vector3D getMin() {
        return min;
    }

    public Vector3D getMax() {
        return max;
    }

    /**
     * @return true when p lies inside the box or on its faces
     */
    public boolean contains(Vector3D p) {
        return p.getX() >= min.getX() && p.getX() <= max.getX()
                && p.getY() >= min.getY() && p.getY() <= max.getY()
                && p.getZ() >= min.getZ() && p.getZ() <= max.getZ();
    }
}
