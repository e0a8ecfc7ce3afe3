package org.solnolix.structure.structure;

/**
 * A chemical element or ion as described by one row of PeriodicTable. The numeric data are public
 * fields filled by PeriodicTable when it builds its rows; the instances it hands out are shared.
 *
 * @see PeriodicTable
 */
public class ChemicalElement {

    /** Element symbol, e.g. "Fe" or, for an ion, "Fe3+" */
    private String symbol;

    /** Element name, e.g. "Iron" */
    private String name;

    /** Atomic number Z (ions share the Z of their neutral element) */
    public int atomic_number;

    /** Atomic mass [u] */
    public double mass;

    /** Atomic radius [Angstrom], used to draw the atom */
    public double radius;

    /** Red, green and blue components (0-255) of the colour used to draw the atom */
    public int[] RGBColor = new int[3];

    /**
     * @return the element symbol
     */
    public String getSymbol() {
        return symbol;
    }

    /**
     * @param symbol the element symbol
     */
    public void setSymbol(String symbol) {
        this.symbol = symbol;
    }

    /**
     * @param name the element name
     */
    public void setName(String name) {
        this.name = name;
    }
}
