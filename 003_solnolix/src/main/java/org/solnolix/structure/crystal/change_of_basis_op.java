package org.solnolix.structure.crystal;

/**
 * Change of basis given by its rotation part and the rotation part of its inverse; a shift of
 * origin plays no part in transforming a unit cell and is not kept.
 */
public class change_of_basis_op {

    private final rot_mx c_;
    private final rot_mx c_inv_;

    /**
     * @param c the matrix of the change of basis
     * @param c_inv the matrix of its inverse
     */
    public change_of_basis_op(rot_mx c, rot_mx c_inv) {
        c_ = c;
        c_inv_ = c_inv;
    }

    /**
     * @return the rotation part of this change of basis
     */
    public rot_mx r() {
        return c_;
    }

    /**
     * @return the inverse change of basis
     */
    public change_of_basis_op c_inv() {
        return new change_of_basis_op(c_inv_, c_);
    }
}
