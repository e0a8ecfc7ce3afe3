package org.solnolix.structure.crystal;

/**
 * 3x3 matrix of doubles, stored either as the six values of a symmetric matrix in the order
 * 00, 11, 22, 01, 02, 12 (as a metrical matrix is) or as nine values row by row.
 */
public class mat3d {

    private final double[] x_;

    /**
     * @param values six values of a symmetric matrix or nine values row by row
     */
    public mat3d(double... values) {
        x_ = values.clone();
    }

    /**
     * Returns the backing array, so writes through it change this matrix.
     */
    public double[] x() {
        return x_;
    }

    /**
     * @return the element in row i and column j
     */
    public double get(int i, int j) {
        if (x_.length == 9) {
            return x_[3 * i + j];
        }
        // symmetric storage: (0,1) -> 3, (0,2) -> 4, (1,2) -> 5
        return (i == j) ? x_[i] : x_[i + j + 2];
    }

    /**
     * @return the product m * v
     */
    public static vec3d multiply(mat3d m, vec3d v) {
        vec3d result = new vec3d(0);
        for (int i = 0; i < 3; i++) {
            for (int j = 0; j < 3; j++) {
                result.v()[i] += m.get(i, j) * v.v()[j];
            }
        }
        return result;
    }

    /**
     * @return a new matrix, in the same storage as m, with every element divided by d
     */
    public static mat3d divide(mat3d m, double d) {
        double[] values = m.x_.clone();
        for (int i = 0; i < values.length; i++) {
            values[i] /= d;
        }
        return new mat3d(values);
    }

    /**
     * Transforms this symmetric tensor into the basis given by the columns of c.
     *
     * @return the symmetric matrix c^T * this * c
     */
    public mat3d tensor_transpose_transform(mat3d c) {
        double[][] r = new double[3][3];
        for (int i = 0; i < 3; i++) {
            for (int j = 0; j < 3; j++) {
                for (int k = 0; k < 3; k++) {
                    for (int l = 0; l < 3; l++) {
                        r[i][j] += c.get(k, i) * get(k, l) * c.get(l, j);
                    }
                }
            }
        }
        return new mat3d(r[0][0], r[1][1], r[2][2], r[0][1], r[0][2], r[1][2]);
    }
}
