/*
 * Holds four atoms and offers a static computation of the signed dihedral angle, in radians,
 * defined by four points.
 */
package org.solnolix.structure.structure;

import org.apache.commons.math3.geometry.euclidean.threed.Vector3D;

public class TorsionAngle {

    private Atom atom1 = null;
    private Atom atom2 = null;
    private Atom atom3 = null;
    private Atom atom4 = null;

    public TorsionAngle(Atom a1, Atom a2, Atom a3, Atom a4) {
        atom1 = a1;
        atom2 = a2;
        atom3 = a3;
        atom4 = a4;
    }

    public static final double calculateValue(Vector3D p1, Vector3D p2, Vector3D p3, Vector3D p4) {
        Vector3D v12 = p2.subtract(p1);
        Vector3D v23 = p3.subtract(p2);
        Vector3D v34 = p4.subtract(p3);

        Vector3D v12x23 = Vector3D.crossProduct(v12, v23);
        Vector3D v23x34 = Vector3D.crossProduct(v23, v34);

        // atan2 of the scaled triple product and the dot product of the two plane normals gives a
        // signed angle between -pi and pi; for (1,0,0),(0,0,0),(0,1,0),(1,1,0) d2 is 0 and d3 is
        // 1, so the result is 0.
        double d2 = v12.scalarMultiply(v23.getNorm()).dotProduct(v23x34);
        double d3 = v12x23.dotProduct(v23x34);

        return Math.atan2(d2, d3);
    }
}
