package org.solnolix.structure.structure;

import java.util.ArrayList;
import java.util.List;

import org.solnolix.core.base.AbstractBase;
import org.solnolix.core.base.IBase;
import org.solnolix.core.optimization.Parameter;

/**
 * Unit cell of a structure: edges a, b, c (Å) and angles alpha, beta, gamma (degrees), each a
 * refinable parameter named as here. A new cell is the 1 Å cube.
 */
public class Cell extends AbstractBase {

    public static final String CELL = "Cell";
    public static final String CATEGORY = "Lattice parameters";

    private final Parameter a = new Parameter(this, "a", CATEGORY, 1.0);
    private final Parameter b = new Parameter(this, "b", CATEGORY, 1.0);
    private final Parameter c = new Parameter(this, "c", CATEGORY, 1.0);
    private final Parameter alpha = new Parameter(this, "alpha", CATEGORY, 90.0);
    private final Parameter beta = new Parameter(this, "beta", CATEGORY, 90.0);
    private final Parameter gamma = new Parameter(this, "gamma", CATEGORY, 90.0);

    /**
     * @param parent the structure that owns the cell
     */
    public Cell(IBase parent) {
        super(parent);
        setLabel(CELL);
        setType(CELL);
    }

    @Override
    public List<? extends IBase> getNodes() {
        return new ArrayList<IBase>(List.of(a, b, c, alpha, beta, gamma));
    }

    public double getA() { return a.getValue(); }
    public double getB() { return b.getValue(); }
    public double getC() { return c.getValue(); }
    public double getAlpha() { return alpha.getValue(); }
    public double getBeta() { return beta.getValue(); }
    public double getGamma() { return gamma.getValue(); }
    public void setA(double value) { a.setValue(value); }
    public void setB(double value) { b.setValue(value); }
    public void setC(double value) { c.setValue(value); }
    public void setAlpha(double value) { alpha.setValue(value); }
    public void setBeta(double value) { beta.setValue(value); }
    public void setGamma(double value) { gamma.setValue(value); }

    /**
     * @return the volume abc·sqrt(1 - cos²α - cos²β - cos²γ + 2·cosα·cosβ·cosγ) in Å³
     */
    public double getVolume() {
        double ca = cos(getAlpha()), cb = cos(getBeta()), cg = cos(getGamma());
        return getA() * getB() * getC() * Math.sqrt(1 - ca * ca - cb * cb - cg * cg + 2 * ca * cb * cg);
    }

    /**
     * @return the reciprocal cell a*, b*, c* (Å⁻¹, without 2π) and α*, β*, γ* (degrees), e.g.
     *         a* = b·c·sinα / V and cos α* = (cosβ·cosγ - cosα) / (sinβ·sinγ)
     */
    public double[] getReciprocalLatticeConstants() {
        double[] edges = { getA(), getB(), getC() };
        double[] angles = { getAlpha(), getBeta(), getGamma() };
        double volume = getVolume();
        double[] reciprocal = new double[6];
        for (int i = 0; i < 3; i++) {
            int j = (i + 1) % 3, k = (i + 2) % 3;
            reciprocal[i] = edges[j] * edges[k] * sin(angles[i]) / volume;
            reciprocal[i + 3] = Math.toDegrees(Math.acos(
                    (cos(angles[j]) * cos(angles[k]) - cos(angles[i])) / (sin(angles[j]) * sin(angles[k]))));
        }
        return reciprocal;
    }

    /**
     * @return the matrix taking fractional to Cartesian coordinates (Å), with a along x and b in
     *         the xy plane
     */
    public Mat33d getOrthoMatrix() {
        double cb = cos(getBeta()), cg = cos(getGamma()), sg = sin(getGamma());
        return new Mat33d(new double[][] {
                { getA(), getB() * cg, getC() * cb },
                { 0, getB() * sg, getC() * (cos(getAlpha()) - cb * cg) / sg },
                { 0, 0, getVolume() / (getA() * getB() * sg) } });
    }

    /**
     * @return the matrix taking Cartesian coordinates (Å) to fractional ones, the inverse of
     *         {@link #getOrthoMatrix()}
     */
    public Mat33d getFractMatrix() {
        Mat33d o = getOrthoMatrix();
        // inverse of the upper-triangular matrix o
        double m00 = 1 / o.get(0, 0), m11 = 1 / o.get(1, 1), m22 = 1 / o.get(2, 2);
        double m01 = -o.get(0, 1) * m00 * m11;
        double m12 = -o.get(1, 2) * m11 * m22;
        double m02 = (o.get(0, 1) * o.get(1, 2) - o.get(0, 2) * o.get(1, 1)) * m00 * m11 * m22;
        return new Mat33d(new double[][] { { m00, m01, m02 }, { 0, m11, m12 }, { 0, 0, m22 } });
    }

    private static double cos(double degrees) {
        return Math.cos(Math.toRadians(degrees));
    }

    private static double sin(double degrees) {
        return Math.sin(Math.toRadians(degrees));
    }
}
