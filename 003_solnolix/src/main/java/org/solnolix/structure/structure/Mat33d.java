package org.solnolix.structure.structure;

import org.apache.commons.math3.geometry.euclidean.threed.Vector3D;

/**
 * A 3x3 matrix of doubles, such as the matrix turning fractional coordinates into Cartesian ones.
 */
public class Mat33d {

    private final double[][] m;

    /**
     * @param m the rows of the matrix; the array is kept, not copied
     */
    public Mat33d(double[][] m) {
        this.m = m;
    }

    /**
     * @return the element in row i and column j
     */
    public double get(int i, int j) {
        return m[i][j];
    }

    /**
     * @return the product of the matrix and the column vector v
     */
    public static Vector3D Product(Mat33d a, Vector3D v) {
        double[] r = new double[3];
        for (int i = 0; i < 3; i++) {
            r[i] = a.m[i][0] * v.getX() + a.m[i][1] * v.getY() + a.m[i][2] * v.getZ();
        }
        return new Vector3D(r);
    }
}
