package org.solnolix.structure.scattering;

import org.solnolix.structure.structure.Reflection;

/** A class of structure factor objects. */
public class StructureFactor
        implements Comparable<Object>, Cloneable
{
    /**
     * Holds the caller's reflection object itself; the constructors do not copy it.
     */
    private Reflection reflection = null;

    /** The real part of complex structure factor. */
    public double real     = 0.0;
    /** The imaginary part of complex structure factor */
    public double imag     = 0.0;
    /** The magnitude of structure factor. */
    private double F  = 0.0;
    

    /**
     * Creates a new instance of StructureFactor from reciprocal lattice points.
     * 
     * @param refl Reciprocal lattice point that belongs to Ewald sphere.
     * @param Re Real part of structure factor.
     * @param Im Imaginary part of structure factor.
     */
    public StructureFactor(Reflection refl, double Re, double Im) {
        reflection = refl;
        real = Re;
        imag = Im;
        // The magnitude comes from the two parts, e.g. Re 3 and Im 4 give F 5 and getF2 25. F is
        // set only by the constructors, so later writes to real or imag leave it unchanged.
        F = Math.sqrt(Re*Re + Im*Im);
    }

    /**
     * Creates a new instance of StructureFactor
     * from reciprocal lattice points.
     *
     * @param refl Reciprocal lattice points, which belong to Ewald sphere.
     * @param f Magnitude of structure factor.
     */
    public StructureFactor(Reflection refl, double f) {
        // Only the magnitude is known here; real and imag stay 0.0.
        reflection = refl;
        F = f;
    }

    /**
     * Creates a new instance of StructureFactor
     * from a d-spacing value.
     *
     * @param d_spacing D spacing of reflection points.
     * @param f Magnitude of structure factor.
     */
    public StructureFactor(double d_spacing, double f) {
        // The reflection carries only a d-spacing, which is enough for the d-spacing ordering.
        reflection = new Reflection(d_spacing);
        F = f;
    }

    /**
     * Returns the reflection of this structure factor.
     *
     * @return object of Reflection
     */
    public Reflection getReflection() {
        return reflection;
    }

    /**
     * Returns modulus of complex structure factor.
     *
     * @return F
     */
    public double getF() {
        return F;
    }

    /**
     * Returns intensity of complex structure factor.
     *
     * @return F^2
     */
    public double getF2() {
        return F*F;
    }

    /**
     * Specifies ordering criteria for StructureFactor objects
     * (based on D spacing of reflections).
     *
     * @param o
     * @return ordering by decreasing d-spacing
     */
    @Override
    public int compareTo(Object o) {
        // get references
        double d_spacing_o = ((StructureFactor)o).getReflection().getDSpacing();
        // compare
        return -Double.compare(getReflection().getDSpacing(), d_spacing_o);
    }

    /**
     * Clones object.
     *
     * @return Copy of StructureFactor.
     * @throws CloneNotSupportedException
     */
    @Override
    public StructureFactor clone()
            throws CloneNotSupportedException {

        // The copy gets a cloned reflection, so changing it leaves the original alone.
        StructureFactor newSF = new StructureFactor(getReflection().clone(),real,imag);
        newSF.F = F;
        return newSF;
    }

}
