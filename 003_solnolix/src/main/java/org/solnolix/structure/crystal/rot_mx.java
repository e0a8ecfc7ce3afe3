package org.solnolix.structure.crystal;

/**
 * Rotation part of a symmetry or basis-change operation: nine integer numerators, row by row,
 * over a common denominator.
 */
public class rot_mx {

    private final int[] num_;
    private final int den_;

    /**
     * @param num nine numerators, row by row
     * @param den the common denominator
     */
    public rot_mx(int[] num, int den) {
        num_ = num.clone();
        den_ = den;
    }

    /**
     * @return the matrix as doubles, each numerator divided by the denominator
     */
    public mat3d as_double() {
        double[] values = new double[9];
        for (int i = 0; i < 9; i++) {
            values[i] = (double) num_[i] / den_;
        }
        return new mat3d(values);
    }
}
