/*
 * Integer helpers: exact rescaling of numerators to a new denominator, modulo that returns a
 * non-negative or a centred remainder, and a greatest common divisor.
 */
package org.solnolix.structure.crystal;

public abstract class utils {


    /**
     * Rescales each numerator to new_den; returns -1 on the first inexact division and leaves
     * earlier entries already changed, otherwise 0.
     */
    public static int change_denominator(int[] old_num, int old_den, int[] new_num, int new_den){
        for (int i = 0; i < old_num.length; i++) {
            new_num[i] = old_num[i] * new_den;
            if (new_num[i] % old_den != 0) {
                return -1;
            } else {
                new_num[i] /= old_den;
            }
        }
        return 0;
    }

    public static int mod_positive(int ix, int iy) {
        if (iy > 0) {
            ix %= iy;
            if (ix < 0) { ix += iy; }
        }
        return ix;
    }

    /**
     * Returns the remainder in (-iy/2, iy/2]; for example ix=5, iy=6 gives 5, which is above 3, so
     * the result is -1.
     */
    public static int mod_short(int ix, int iy) {
        ix = mod_positive(ix, iy);
        if (ix > iy / 2) { ix -= iy; }
        return ix;
    }

    public static int gcd_int(int a, int b)  {
        int next_b;
        while (b != 0) {
            next_b = a % b;
            a = b;
            b = next_b;
        }
        return a < 0 ? -a : a;
    }
}
