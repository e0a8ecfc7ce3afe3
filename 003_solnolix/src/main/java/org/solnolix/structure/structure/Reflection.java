/*
 * Models a diffraction reflection as a node that holds Miller indices and a multiplicity as
 * Property children, plus a plain d-spacing value kept outside the node tree. Only the constructor
 * that takes a Cell computes the d spacing, through the static dSpacing formula; the others leave
 * it 0.0 or take it directly. Sorting uses the d spacing, while equality and hashing use the
 * indices and multiplicity.
 */
package org.solnolix.structure.structure;

import java.util.ArrayList;
import java.util.List;

import org.solnolix.core.base.AbstractBase;
import org.solnolix.core.base.IBase;
import org.solnolix.core.base.Property;
import org.solnolix.structure.crystal.MillerIndex;

/**
 * Class for reflection nodes
 *
 */
public class Reflection extends AbstractBase implements Comparable<Object>, Cloneable {

    /** generic base property node for miller index */
    private Property<MillerIndex> miller;
    private Property<Integer> Multi;
    private double dSpacing = 0.0;
    public final static Double D_SPACING_THRESHOLD = 1E-8;

    /**
     * @param cell
     * @param h
     * @param k
     * @param l
     * @param M Multiplicity
     */
    public Reflection(Cell cell, int h, int k, int l, int M) {
        this.miller = new Property<MillerIndex>(this, "hkl", new MillerIndex(h, k, l));
        this.Multi = new Property<Integer>(this, "M", M);
        dSpacing = dSpacing(cell, h, k, l);
    }

    /**
     * @param h
     * @param k
     * @param l
     */
    public Reflection(int h, int k, int l) {
        // No cell is given, so dSpacing keeps its 0.0 default until setDSpacing is called.
        this.miller = new Property<MillerIndex>(this, "hkl", new MillerIndex(h, k, l));
        this.Multi = new Property<Integer>(this, "M", 1);
    }

    /**
     * @param ds
     */
    public Reflection(double ds) {
        this.miller = new Property<MillerIndex>(this, "hkl", new MillerIndex());
        this.Multi = new Property<Integer>(this, "M", 1);
        dSpacing = ds;
    }

    @Override
    public List<? extends IBase> getNodes() {
        // A new list is built on each call, and dSpacing is not exposed as a node.
        final List<IBase> nodes = new ArrayList<IBase>();
        nodes.add(miller);
        nodes.add(Multi);
        return nodes;
    }

    /**
     * @return miller index
     */
    public MillerIndex hkl() {
        return this.miller.getValue();
    }

    /**
     * get d spacing
     *
     * @return value of property
     */
    public double getDSpacing() {
        return dSpacing;
    }

    /**
     * set d spacing
     *
     * @param ds
     */
    public void setDSpacing(double ds) {
        this.dSpacing = ds;
    }

    /**
     * get multiplicity
     *
     * @return multiplicty
     */
    public int getMultiplicity() {
        return Multi.getValue();
    }

    /**
     * set multiplicity
     *
     * @param m
     */
    public void setMultiplicity(int m) {
        Multi.setValue(m);
    }

    /**
     * Computes the d spacing for the reflection with indices (hkl)
     *
     * @param cell
     * @param h
     * @param k
     * @param l
     */
    public static double dSpacing(Cell cell, double h, double k, double l) {

        double a = cell.getA();
        double b = cell.getB();
        double c = cell.getC();
        double cos_alpha = Math.cos(Math.toRadians(cell.getAlpha()));
        double cos_beta = Math.cos(Math.toRadians(cell.getBeta()));
        double cos_gamma = Math.cos(Math.toRadians(cell.getGamma()));
        double sin_alpha = Math.sin(Math.toRadians(cell.getAlpha()));
        double sin_beta = Math.sin(Math.toRadians(cell.getBeta()));
        double sin_gamma = Math.sin(Math.toRadians(cell.getGamma()));

        // General triclinic form d = sqrt(A/B), with cell angles read in degrees. Example: a cubic
        // cell with a=b=c=4 and all angles 90 gives A=1 and B=(h²+k²+l²)/16, so (1,1,0) gives
        // sqrt(16/2)≈2.83. For that cell and h=k=l=0, B is 0 and the result is infinite; no
        // exception is thrown.
        double A = 1 - cos_alpha * cos_alpha - cos_beta * cos_beta - cos_gamma * cos_gamma
                + 2 * cos_alpha * cos_beta * cos_gamma;
        double B = Math.pow((h / a * sin_alpha), 2)
                + Math.pow((k / b * sin_beta), 2)
                + Math.pow((l / c * sin_gamma), 2)
                + 2 * k * l / (b * c) * (cos_beta * cos_gamma - cos_alpha)
                + 2 * h * l / (a * c) * (cos_alpha * cos_gamma - cos_beta)
                + 2 * h * k / (a * b) * (cos_alpha * cos_beta - cos_gamma);
        return Math.sqrt(A / B);
    }

    @Override
    public int compareTo(Object o) {
        // Orders by ascending d spacing; the cast throws ClassCastException for a non-Reflection
        // argument. Reflections with equal d spacing but different indices compare as 0 even
        // though equals returns false for them.
        double d_spacing_o = ((Reflection) o).getDSpacing();
        if (getDSpacing() < d_spacing_o) {
            return -1;
        } else if (getDSpacing() > d_spacing_o) {
            return 1;
        } else {
            return 0;
        }
    }

    @Override
    public boolean equals(Object obj) {
        Reflection other;
        if (obj instanceof Reflection) {
            other = (Reflection) obj;
        } else {
            return false;
        }

        // The d spacing plays no part here, so two reflections with the same indices and
        // multiplicity are equal whatever their d spacing.
        if (hkl().equals(other.hkl()) && getMultiplicity() == other.getMultiplicity()) {
            return true;
        }
        return false;
    }

    @Override
    public int hashCode() {
        // Combines the same two values that equals compares, so equal reflections get equal
        // hashes.
        return 31 * hkl().hashCode() + getMultiplicity();
    }

    @Override
    public Reflection clone() throws CloneNotSupportedException {
        // Both Property fields are then rebuilt with the clone as owner, holding a fresh
        // MillerIndex with the same indices and the same multiplicity; dSpacing is not reassigned,
        // so its value comes from super.clone.
        final Reflection o = (Reflection) super.clone();
        o.miller = new Property<MillerIndex>(o, "hkl", new MillerIndex(hkl().h(), hkl().k(), hkl().l()));
        o.Multi = new Property<Integer>(o, "M", getMultiplicity());
        return o;
    }

    @Override
    public String toString() {
        return hkl().toString();
    }

    @Override
    public Reflection copy() {
        // This constructor sets dSpacing to 0.0 and multiplicity to 1, so both are copied over
        // afterwards, along with the label.
        Reflection copy = new Reflection(hkl().h(), hkl().k(), hkl().l());
        copy.setDSpacing(getDSpacing());
        copy.setMultiplicity(getMultiplicity());
        copy.setLabel(this.getLabel());
        return copy;
    }
}
