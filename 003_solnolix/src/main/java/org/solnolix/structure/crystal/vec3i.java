/*
 * Three-component int vector with the same operations as vec3d, plus equals for component-wise
 * comparison. The static arithmetic methods and cross each build a new vector, while x() exposes
 * the live backing array.
 */
package org.solnolix.structure.crystal;

public class vec3i {

    private int[] v_ = new int[3];

    public vec3i(int v0, int v1, int v2) {
        v_[0] = v0;
        v_[1] = v1;
        v_[2] = v2;
    }

    public vec3i(){
        this(0, 0, 0);
    }

    public vec3i(int v) {
        this(v, v, v);
    }

    /**
     * Equal when all three components match; any object that is not a vec3i, including null, gives
     * false.
     */
    public boolean equals(Object arg0)
    {
        if(!(arg0 instanceof vec3i))
        {
            return false;
        }
        vec3i v0 = (vec3i) arg0;
        if(v0.x0() == x0() && v0.x1()==this.x1() && v0.x2() == x2()){
            return true;
        }else
            return false;
    }

    public boolean is_zero() {
        if(v_[0] == 0
                && v_[1] == 0
                && v_[2] == 0)
            return true;
        else
            return false;
    }
    public int x0(){
        return v_[0];
    }
    public int x1(){
        return v_[1];
    }
    public int x2(){
        return v_[2];
    }
    /**
     * Returns the backing array itself, not a copy, so writes through it change this vector.
     */
    public int[] x(){
        return v_;
    }
    public static vec3i sum(vec3i lhs, vec3i rhs){

        return new vec3i( lhs.x0()+ rhs.x0(),lhs.x1()+ rhs.x1(),lhs.x2()+ rhs.x2());
    }
    public static vec3i subtract(vec3i lhs, vec3i rhs){

        return new vec3i( lhs.x0()- rhs.x0(),lhs.x1()- rhs.x1(),lhs.x2()- rhs.x2());
    }

    public static vec3i minus(vec3i v){

        return new vec3i( -v.x0(),-v.x1(),-v.x2());
    }

    /**
     * Scaling uses int arithmetic, so a product beyond the int range wraps silently, following
     * Java's rules; dotp behaves the same way.
     */
    public static vec3i product(int lhs, vec3i rhs){

        vec3i result = new vec3i(0);
        for (int i = 0; i < 3; i++){
            result.v_[i] = lhs * rhs.v_[i];
        }
        return result;
    }

    public static int dotp(vec3i lhs, vec3i rhs){
        int result = 0;
        for (int i =0;i<3;i++){
            result+= lhs.v_[i] * rhs.v_[i];
        }

        return result;
    }

    /**
     * Computes this × b; for example (1,2,3) × (4,5,6) gives (2·6−5·3, 3·4−6·1, 1·5−4·2) =
     * (-3,6,-3).
     */
    public vec3i cross(vec3i b){
        return new vec3i(v_[1] * b.v_[2] - b.v_[1] * v_[2],
                v_[2] * b.v_[0] - b.v_[2] * v_[0],
                v_[0] * b.v_[1] - b.v_[0] * v_[1] );
    }
}
