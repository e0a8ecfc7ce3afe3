package org.solnolix.structure.structure;

import org.apache.commons.math3.geometry.euclidean.threed.Vector3D;

/**
 * The plane a·x + b·y + c·z + d = 0. Points on the side its normal (a, b, c) points to have a
 * positive distance.
 */
public class Plane {

    private double a;
    private double b;
    private double c;
    private double d;

    public Plane(double a, double b, double c, double d) {
        this.a = a;
        this.b = b;
        this.c = c;
        this.d = d;
    }

    /**
     * Plane through three points, with the unit normal (p2 - p1) × (p3 - p1); the three points
     * must not lie on one line.
     */
    public Plane(Vector3D p1, Vector3D p2, Vector3D p3) {
        Vector3D n = Vector3D.crossProduct(p2.subtract(p1), p3.subtract(p1)).normalize();
        a = n.getX();
        b = n.getY();
        c = n.getZ();
        d = -n.dotProduct(p1);
    }

    public double getA() { return a; }
    public double getB() { return b; }
    public double getC() { return c; }
    public double getD() { return d; }
    public void setA(double a) { this.a = a; }
    public void setB(double b) { this.b = b; }
    public void setC(double c) { this.c = c; }
    public void setD(double d) { this.d = d; }

    /**
     * @return the normal (a, b, c), not normalized
     */
    public Vector3D getNormalVector() {
        return new Vector3D(a, b, c);
    }

    /**
     * @return the signed distance of point p from the plane
     */
    public double distance(Vector3D p) {
        return (a * p.getX() + b * p.getY() + c * p.getZ() + d) / getNormalVector().getNorm();
    }
}
