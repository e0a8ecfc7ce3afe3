package org.solnolix.data.indexing;

/**
 * Options of an indexing program, edited in place by its options panel and written into the
 * program's input. Lengths are in Å, angles and peak position errors in degrees (2θ for the
 * errors), volumes in Å³.
 */
public class IndexingOptions {

    /** Range of the cell-edge fields. */
    public static final double CELLEDGE_MIN = 2;
    public static final double CELLEDGE_MAX = 100;
    /** Range of the fields of the monoclinic angle beta. */
    public static final double CELLANGLE_MIN = 90;
    public static final double CELLANGLE_MAX = 150;
    /** Range of the cell-volume fields. */
    public static final double CELLVOLUME_MIN = 0;
    public static final double CELLVOLUME_MAX = 10000;

    /** Crystal systems searched. */
    public boolean searchCubic = true;
    public boolean searchTetragonal = true;
    public boolean searchHexagonal = true;
    public boolean searchOrthorombic = true;
    public boolean searchMonoclinic = false;
    public boolean searchTriclinic = false;

    /** Largest edges a, b and c searched (DICVOL06). */
    public double aMax = 25;
    public double bMax = 25;
    public double cMax = 25;
    /** Largest edge of any axis (N-TREOR's CEM). */
    public double cellEdgeMax = 25;
    /** Range of the monoclinic angle beta. */
    public double betaMin = 90;
    public double betaMax = 125;
    /** Range of the cell volume. */
    public double vMin = 0;
    public double vMax = 2500;

    /** Molecular weight of one formula unit; 0 when unknown. */
    public double MW = 0;
    /** Measured density in g/cm³ and its error; 0 when unknown. */
    public double density = 0;
    public double densityError = 0;

    /** Absolute error of the peak positions. */
    public double peakPosError = 0.03;
    /** Known zero-point error, taken off the peak positions written to the input. */
    public double zeroError = 0;
    /** Refine the zero point with the cell. */
    public boolean refineZero = true;
    /** Lowest figure of merit M(N) of a solution. */
    public double minFOM = 10;
    /** Number of lines used, from the first. */
    public int nLines = 20;
    /** Most spurious (unindexed) lines allowed among them. */
    public int nSpurious = 0;
    /** Fewest of them that a solution must index (ITO). */
    public int minIndexedLines = 20;
    /** Search on past the first volume shell that gives a solution (DICVOL06). */
    public boolean extendedSearch = false;
    /** Tolerances of ITO's searches for 2-D zones and for 3-D lattices. */
    public double SearchTol2D = 3.0;
    public double SearchTol3D = 4.5;
}
