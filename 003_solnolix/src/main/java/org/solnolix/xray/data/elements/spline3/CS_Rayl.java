/*
 * Holds a second fixed table of 43 points as parallel float arrays X, Y and Y2 indexed together.
 * It has the same layout as the sibling table: the same X values, a repeated point at indices 18
 * and 19, and Y2 zero at both ends. Only the Y and Y2 columns differ.
 */
package org.solnolix.xray.data.elements.spline3;

/**
 * Abstract and made of static fields only, so it is used through the class name. The final arrays
 * can still have their elements overwritten, and any such change is seen by every reader.
 */
public abstract class CS_Rayl {
    /**
     * Holds the same 43 values as the sibling table's X but is a separate array object. X ascends
     * except at indices 18 and 19, which both hold 6.90776 and so enclose a zero-width interval.
     */
    public final static float[] X = {
            (float)4.60517,
            (float)4.82831,
            (float)4.86753,
            (float)5.01064,
            (float)5.16479,
            (float)5.29832,
            (float)5.52146,
            (float)5.70378,
            (float)5.85793,
            (float)5.99146,
            (float)6.10925,
            (float)6.21461,
            (float)6.30992,
            (float)6.39693,
            (float)6.47697,
            (float)6.55108,
            (float)6.68461,
            (float)6.80239,
            (float)6.90776,
            (float)6.90776,
            (float)7.31322,
            (float)7.6009,
            (float)8.00637,
            (float)8.29405,
            (float)8.51719,
            (float)8.69951,
            (float)8.9872,
            (float)9.21034,
            (float)9.61581,
            (float)9.90349,
            (float)10.309,
            (float)10.5966,
            (float)10.8198,
            (float)11.0021,
            (float)11.2898,
            (float)11.5129,
            (float)11.9184,
            (float)12.2061,
            (float)12.6115,
            (float)12.8992,
            (float)13.1224,
            (float)13.3047,
            (float)13.5924
    };

    /**
     * Index-aligned with X. It stays near 2.5 up to index 19, repeating at indices 1 and 2 and at
     * 18 and 19, then decreases. It changes sign between index 30 (0.218081) and index 31
     * (-0.194922). A straight line between those two points crosses zero at about X = 10.309 +
     * 0.2876 × 0.528 ≈ 10.46.
     */
    public final static float[] Y = {
            (float)2.50046,
            (float)2.5002,
            (float)2.5002,
            (float)2.49994,
            (float)2.49942,
            (float)2.49916,
            (float)2.49811,
            (float)2.49707,
            (float)2.49524,
            (float)2.49393,
            (float)2.49183,
            (float)2.48998,
            (float)2.48735,
            (float)2.48524,
            (float)2.48179,
            (float)2.47887,
            (float)2.47353,
            (float)2.46601,
            (float)2.45925,
            (float)2.45925,
            (float)2.41723,
            (float)2.36775,
            (float)2.25879,
            (float)2.14579,
            (float)2.03341,
            (float)1.92357,
            (float)1.71501,
            (float)1.52134,
            (float)1.09353,
            (float)0.743816,
            (float)0.218081,
            (float)-0.194922,
            (float)-0.540283,
            (float)-0.830142,
            (float)-1.29415,
            (float)-1.66823,
            (float)-2.38139,
            (float)-2.89932,
            (float)-3.64246,
            (float)-4.18307,
            (float)-4.60909,
            (float)-4.96042,
            (float)-5.51857
    };

    /**
     * Index-aligned with X and Y. It is 0.0 for indices 0 to 19 and at index 42. All 22 entries
     * from index 20 to 41 are negative, from -0.0233072 at index 33 down to -0.638796 at index 27.
     */
    public final static float[] Y2 = {
            (float)0.0,
            (float)0.0,
            (float)0.0,
            (float)0.0,
            (float)0.0,
            (float)0.0,
            (float)0.0,
            (float)0.0,
            (float)0.0,
            (float)0.0,
            (float)0.0,
            (float)0.0,
            (float)0.0,
            (float)0.0,
            (float)0.0,
            (float)0.0,
            (float)0.0,
            (float)0.0,
            (float)0.0,
            (float)0.0,
            (float)-0.241907,
            (float)-0.260292,
            (float)-0.369737,
            (float)-0.438894,
            (float)-0.494141,
            (float)-0.516711,
            (float)-0.554345,
            (float)-0.638796,
            (float)-0.484364,
            (float)-0.113479,
            (float)-0.466887,
            (float)-0.489288,
            (float)-0.171705,
            (float)-0.0233072,
            (float)-0.296886,
            (float)-0.31826,
            (float)-0.0696389,
            (float)-0.0812085,
            (float)-0.153176,
            (float)-0.114452,
            (float)-0.0851007,
            (float)-0.0675648,
            (float)0.0
    };


}
