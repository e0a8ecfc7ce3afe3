package org.solnolix.structure.crystal;

public class unit_cell {

    /**
     * Math.atan(1) is pi/4, so dividing by 45 gives pi/180, the degrees-to-radians factor; for
     * example 90 * pi_180 ≈ 1.5708.
     */
    static final double pi_180 = Math.atan(1.) / 45.0;



    /**
     * Added before truncating to int in max_miller_indices, so a ratio that comes out as
     * 3.99999999 still counts as 4.
     */
    private double tolerance_ = 0.0001;

    /**
     * params_ = a, b, c, alpha, beta, gamma
     */
    double[] params_ = new double[]{1., 1., 1., 90., 90., 90., 90.};
    double[] sin_ang_ = new double[3];
    double[] cos_ang_ = new double[3];
    double  volume_;
    double[] d_volume_d_params_ = new double[6];
    mat3d metr_mx_;
    double[] r_params_ = new double[6];
    double[] r_sin_ang_ = new double[3];
    double[] r_cos_ang_ = new double[3];
    mat3d r_metr_mx_;
    mat3d frac_ = new mat3d(new double[9]);
    mat3d orth_ = new mat3d(new double[9]);

    double[]  u_star_to_u_iso_linear_form_;
    double[]  u_star_to_u_cif_linear_map_;

    double  longest_vector_sq_;
    double  shortest_vector_sq_;


    /**
     * The metrical matrix holds the squared edges at indices 0..2, then the a·b, a·c and b·c terms
     * at 3..5, as in construct_metrical_matrix.
     */
    public unit_cell(mat3d metrical_matrix) {
        params_ = parameters_from_metrical_matrix(metrical_matrix.x());
        initialize();
    }


    void initialize() {
        int i;
        for (i = 0; i < 6; i++) {}
        // Angles sit at params_ indices 3..5 (alpha, beta, gamma) and go to slots 0..2 of cos_ang_
        // and sin_ang_.
        for (i = 3; i < 6; i++) {
            double a_deg = params_[i];
            double a_rad = Math.toRadians(a_deg);
            cos_ang_[i - 3] = Math.cos(a_rad);
            sin_ang_[i - 3] = Math.sin(a_rad);
        }
        // volume and its derivatives by the cell parameters
        init_volume();
        // The order matters: init_reciprocal divides by volume_, and the orth/frac matrices read
        // r_cos_ang_, which init_reciprocal fills.
        init_reciprocal();
        init_orth_and_frac_matrices();
        metr_mx_ = construct_metrical_matrix(params_, cos_ang_);
        r_metr_mx_ = construct_metrical_matrix(r_params_, r_cos_ang_);
        longest_vector_sq_ = -1.0;
        shortest_vector_sq_ = -1.0;
    }

    void init_volume()
    {
        // d = 1 - cos²α - cos²β - cos²γ + 2·cosα·cosβ·cosγ. For right angles d = 1 and V = abc;
        // angle sets that make d negative yield NaN.
        double d = 1;
        for (int i = 0; i < 3; i++) {
            d -= cos_ang_[i] * cos_ang_[i];
        }
        d += 2 * cos_ang_[0] * cos_ang_[1] * cos_ang_[2];
        volume_ = params_[0] * params_[1] * params_[2] * Math.sqrt(d);

        // derivative of volume by unit cell edges and alphas
        double[] f = d_volume_d_params_;
        // Uses dV/dα = (abc)²·sinα·(cosα - cosβ·cosγ)/V, scaled by pi_180 so the angle derivatives
        // are per degree, matching the degree values in params_.
        double factor = pi_180 * Math.pow(params_[0] * params_[1] * params_[2], 2.0) / volume_;
        f[0] = volume_ / params_[0];
        f[1] = volume_ / params_[1];
        f[2] = volume_ / params_[2];
        f[3] = factor * sin_ang_[0] * (cos_ang_[0] - cos_ang_[1] * cos_ang_[2]);
        f[4] = factor * sin_ang_[1] * (cos_ang_[1] - cos_ang_[0] * cos_ang_[2]);
        f[5] = factor * sin_ang_[2] * (cos_ang_[2] - cos_ang_[1] * cos_ang_[0]);
    }

    void init_reciprocal() {
        for (int i = 0; i < 3; i++) {
            // edges and angles of reciprocal (dual) unit cell
            r_params_[i] = params_[(i + 1) % 3] * params_[(i + 2) % 3] * sin_ang_[i] / volume_;
        }
        for (int i = 0; i < 3; i++) {
            double denom = sin_ang_[(i + 1) % 3] * sin_ang_[(i + 2) % 3];
            // cos α* = (cosβ·cosγ - cosα)/(sinβ·sinγ); right angles give 0, that is α* = 90°.
            r_cos_ang_[i] = (cos_ang_[(i + 1) % 3] * cos_ang_[(i + 2) % 3] - cos_ang_[i]) / denom;
        }
        for (int i = 0; i < 3; i++) {
            // Sine and cosine are recomputed from the angle so all three reciprocal arrays agree;
            // a cosine outside [-1, 1] gives NaN here.
            double a_rad = Math.acos(r_cos_ang_[i]);
            r_params_[i + 3] = Math.toDegrees(a_rad);
            r_sin_ang_[i] = Math.sin(a_rad);
            r_cos_ang_[i] = Math.cos(a_rad);
        }
    }


    /**
     * Row-major, with columns a = (a, 0, 0), b = (b·cosγ, b·sinγ, 0) and c along the rest; frac_
     * is its upper-triangular inverse. A cube gives diag(a, b, c) and diag(1/a, 1/b, 1/c).
     */
    void init_orth_and_frac_matrices()
    {
        // This equals sin α*.
        double s1rca2 = Math.sqrt(1 - r_cos_ang_[0] * r_cos_ang_[0]);
        // xyz = orth * frac_xyz
        orth_.x()[0] = params_[0];
        orth_.x()[1] = cos_ang_[2] * params_[1];
        orth_.x()[2] = cos_ang_[1] * params_[2];
        orth_.x()[3] = 0;
        orth_.x()[4] = sin_ang_[2] * params_[1];
        orth_.x()[5] = -sin_ang_[1] * r_cos_ang_[0] * params_[2];
        orth_.x()[6] = 0;
        orth_.x()[7] = 0;
        orth_.x()[8] = sin_ang_[1] * params_[2] * s1rca2;
        // frac_xyz = frac * xyz
        frac_.x()[0] = 1.0 / params_[0];
        frac_.x()[1] = -cos_ang_[2] / (sin_ang_[2] * params_[0]);
        frac_.x()[2] = -(cos_ang_[2] * sin_ang_[1] * r_cos_ang_[0] + cos_ang_[1] * sin_ang_[2]) / (sin_ang_[1] * s1rca2 * sin_ang_[2] * params_[0]);
        frac_.x()[3] = 0;
        frac_.x()[4] = 1.0 / (sin_ang_[2] * params_[1]);
        frac_.x()[5] = r_cos_ang_[0] / (s1rca2 * sin_ang_[2] * params_[1]);
        frac_.x()[6] = 0;
        frac_.x()[7] = 0;
        frac_.x()[8] = 1.0 / (sin_ang_[1] * s1rca2 * params_[2]);
    }

     /**
      * Edges are the square roots of the diagonal, angles are returned in degrees, and a zero
      * diagonal entry gives NaN angles.
      */
     double[] parameters_from_metrical_matrix(double[] metrical_matrix) {
        double[] params = new double[6];
        for (int i = 0; i < 3; i++) {
            params[i] = Math.sqrt(metrical_matrix[i]);
        }
        // acos might be a problem when the value of an off-diagonal element
        // comes out to be slightly larger than the product of the corresponding edges.
        params[3] = Math.toDegrees(Math.acos(metrical_matrix[5] / params[1] / params[2]));
        params[4] = Math.toDegrees(Math.acos(metrical_matrix[4] / params[2] / params[0]));
        params[5] = Math.toDegrees(Math.acos(metrical_matrix[3] / params[0] / params[1]));
        return params;
    }


    // construct a metrical matrix from the passed parameter values
     mat3d construct_metrical_matrix(double[] params, double[] cos_ang) {
        // Index 3 pairs a,b with gamma, index 4 pairs a,c with beta and index 5 pairs b,c with
        // alpha, the same slots parameters_from_metrical_matrix reads.
        return new mat3d(params[0] * params[0],
                params[1] * params[1],
                params[2] * params[2],
                params[0] * params[1] * cos_ang[2], // 2 3 1
                params[0] * params[2] * cos_ang[1], // 3 1 2
                params[1] * params[2] * cos_ang[0] // 1 2 3
        );
    }

    // METHOD: dot product (vec3d u)^T * g * (vec3d v)

    public double dot_g(vec3d u, mat3d g, vec3d v) {
        vec3d g_v = mat3d.multiply(g, v);
        return vec3d.dotp(u, g_v);
    }

    // METHOD: cross product of real vectors (vec3d r) and (vec3d s)
    //      cross_g(r, s) = sqrt_det_g * (g * r) x (g * s)

    public vec3d cross_g(double sqrt_det_g, mat3d g, vec3d r, vec3d s) {
        vec3d g_r = mat3d.multiply(g, r);
        vec3d g_s = mat3d.multiply(g, s);
        return vec3d.product(sqrt_det_g, g_r.cross(g_s));
    }

    // METHOD: new unit cell from the metrical matrix transformed by c_inv_r,
    //  which is first divided by r_den unless r_den is zero

    public unit_cell change_basis(mat3d c_inv_r, double r_den) {
        if (r_den == 0) {
            return new unit_cell(metr_mx_.tensor_transpose_transform(c_inv_r));
        } else {
            return new unit_cell(metr_mx_.tensor_transpose_transform(mat3d.divide(c_inv_r, r_den)));
        }
    }


    // METHOD OVERLOAD

    unit_cell change_basis(rot_mx c_inv_r) {
        // Passing 0 uses the matrix without division.
        return change_basis(c_inv_r.as_double(), 0);
    }


    // METHOD OVERLOAD

    unit_cell change_basis(change_of_basis_op cb_op) {
        return change_basis(cb_op.c_inv().r().as_double(), 0);
    }

    //  METHOD: compute maximum miller indices for each reciprocal unit_cell parameter


    MillerIndex max_miller_indices(double d_min) {
        // For a cube with edge 10 and d_min = 2.5, the ratio is 10/2.5, giving a limit of 4 on
        // each index; the int cast truncates toward zero.
        MillerIndex max_h = new MillerIndex();
        for (int i = 0; i < 3; i++) {
            // conjugate vectors
            vec3d u = new vec3d(0, 0, 0);
            vec3d v = new vec3d(0, 0, 0);
            u.v()[(i + 1) % 3] = 1;
            v.v()[(i + 2) % 3] = 1;
            vec3d uxv = cross_g(1.0, r_metr_mx_, u, v);
            double uxv2 = dot_g(uxv, r_metr_mx_, uxv);
            double uxv_abs = Math.sqrt(uxv2);
            max_h.hkl().x()[i] = (int) (uxv.v()[i] / uxv_abs / d_min + tolerance_);
        }
        return max_h;
    }



}
