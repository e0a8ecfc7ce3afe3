/*
 * Holds one fixed table of 43 sample points as three parallel float arrays that share an index, so
 * entry i of X, Y and Y2 describe the same point. X ascends and, as in the sibling table, holds
 * the same value at indices 18 and 19. Y2 is zero for indices 0 to 19 and at index 42, and
 * negative at every index between. Nothing is computed here: the class only exposes the static
 * arrays for other code to read.
 */
package org.solnolix.xray.data.elements.spline3;

/**
 * Declared abstract and given only static members, so its fields are reached through the class
 * name and no instance is ever needed. Being final fixes each array reference but not its
 * contents: a write to any element changes the value every reader sees.
 */
public abstract class CS_Compt {
  /**
   * The annotation only silences an IDE's unused-symbol inspection and has no runtime effect. X
   * ascends from 4.60517 to 13.5924 with one repeat: indices 18 and 19 both hold 6.90776, so the
   * interval between them has zero width, and dividing by X[i+1]-X[i] there would give an infinite
   * or NaN float. For a lookup value of 7.4 the bracketing pair is indices 20 and 21, since
   * 7.31322 <= 7.4 < 7.6009.
   */
  @SuppressWarnings("UnusedDeclaration")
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
   * Index-aligned with X, so the two arrays must keep the same length of 43 and the same order. Y
   * also repeats at indices 18 and 19, so the duplicated X point has one value and no jump. Y
   * rises to its largest value, -2.28855, at index 34 and falls after it.
   */
  @SuppressWarnings("UnusedDeclaration")
    public final static float[] Y = {
            (float)-9.82449,
            (float)-9.38516,
            (float)-9.30773,
            (float)-9.02616,
            (float)-8.7218,
            (float)-8.45824,
            (float)-8.02189,
            (float)-7.66473,
            (float)-7.369,
            (float)-7.11236,
            (float)-6.8917,
            (float)-6.69431,
            (float)-6.52113,
            (float)-6.36307,
            (float)-6.22485,
            (float)-6.09696,
            (float)-5.86637,
            (float)-5.67875,
            (float)-5.50992,
            (float)-5.50992,
            (float)-4.94251,
            (float)-4.5952,
            (float)-4.15039,
            (float)-3.8558,
            (float)-3.63872,
            (float)-3.46927,
            (float)-3.22311,
            (float)-3.05587,
            (float)-2.79771,
            (float)-2.64215,
            (float)-2.46458,
            (float)-2.37593,
            (float)-2.32965,
            (float)-2.30523,
            (float)-2.28855,
            (float)-2.29324,
            (float)-2.3388,
            (float)-2.39693,
            (float)-2.50795,
            (float)-2.60377,
            (float)-2.6867,
            (float)-2.75899,
            (float)-2.88279
    };

  /**
   * Index-aligned with X and Y. It is 0.0 for indices 0 to 19 and at the last index 42. The 22
   * entries from index 20 to 41 are all negative, ranging from -0.778068 at index 20 to -0.0949394
   * at index 40.
   */
  @SuppressWarnings("UnusedDeclaration")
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
            (float)-0.778068,
            (float)-0.25753,
            (float)-0.199022,
            (float)-0.200798,
            (float)-0.200511,
            (float)-0.291161,
            (float)-0.459482,
            (float)-0.376646,
            (float)-0.247684,
            (float)-0.277351,
            (float)-0.397232,
            (float)-0.401357,
            (float)-0.360708,
            (float)-0.320321,
            (float)-0.308865,
            (float)-0.298092,
            (float)-0.257348,
            (float)-0.209897,
            (float)-0.16176,
            (float)-0.16044,
            (float)-0.0949394,
            (float)-0.197683,
            (float)0.0
    };
  

}
