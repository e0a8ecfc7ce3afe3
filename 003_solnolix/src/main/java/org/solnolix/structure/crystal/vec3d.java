/*
 * Three-component double vector with immutable-style helpers: sum, difference, negation, scaling
 * and dot product are static and each returns a new vector or scalar, and cross is an instance
 * method that also returns a new vector.
 */
package org.solnolix.structure.crystal;

public class vec3d {

    private double[] v_ = new double[]{0, 0, 0};

    public vec3d(double v0, double v1, double v2) {
        v_[0] = v0;
        v_[1] = v1;
        v_[2] = v2;
    }

    public vec3d(double v) {
        this(v, v, v);
    }

    /**
     * Exact comparison with no tolerance, so a component of 1e-300 makes this false, while -0.0
     * still counts as zero.
     */
    public boolean is_zero() {
        if(v_[0] == 0
                && v_[1] == 0
                && v_[2] == 0)
            return true;
        else
            return false;
    }
    public double v0(){
        return v_[0];
    }
    public double v1(){
        return v_[1];
    }
    public double v2(){
        return v_[2];
    }
    /**
     * Hands out the backing array itself, so writes through it, as unit_cell does when building
     * unit axes, change this vector.
     */
    public double[] v(){
        return v_;
    }
    public static vec3d sum(vec3d lhs, vec3d rhs){

        return new vec3d( lhs.v0()+ rhs.v0(),lhs.v1()+ rhs.v1(),lhs.v2()+ rhs.v2());
    }
    public static vec3d subtract(vec3d lhs, vec3d rhs){

        return new vec3d( lhs.v0()- rhs.v0(),lhs.v1()- rhs.v1(),lhs.v2()- rhs.v2());
    }

    public static vec3d minus(vec3d v){

        return new vec3d( -v.v0(),-v.v1(),-v.v2());
    }

    public static vec3d product(double lhs, vec3d rhs){

        vec3d result = new vec3d(0);
        for (int i = 0; i < 3; i++){
            result.v_[i] = lhs * rhs.v_[i];
        }
        return result;
    }

    public static double dotp(vec3d lhs, vec3d rhs){
        double result = 0;
        for (int i =0;i<3;i++){
            result+= lhs.v_[i] * rhs.v_[i];
        }

        return result;
    }

    /**
     * Computes this × b; for example (1,0,0) × (0,1,0) gives (0,0,1).
     */
    public vec3d cross(vec3d b){
        return new vec3d(v_[1] * b.v_[2] - b.v_[1] * v_[2],
                v_[2] * b.v_[0] - b.v_[2] * v_[0],
                v_[0] * b.v_[1] - b.v_[0] * v_[1] );
    }
}
