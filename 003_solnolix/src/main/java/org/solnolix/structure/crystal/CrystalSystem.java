package org.solnolix.structure.crystal;

/**
 * The seven crystal systems, in the order of the space-group numbers they cover.
 */
public enum CrystalSystem {

    TRICLINIC("Triclinic", 2),
    MONOCLINIC("Monoclinic", 15),
    ORTHORHOMBIC("Orthorhombic", 74),
    TETRAGONAL("Tetragonal", 142),
    TRIGONAL("Trigonal", 167),
    HEXAGONAL("Hexagonal", 194),
    CUBIC("Cubic", 230);

    private final String name;

    /** Highest space-group number of this system; each system starts after the previous one. */
    private final int lastNumber;

    private CrystalSystem(String name, int lastNumber) {
        this.name = name;
        this.lastNumber = lastNumber;
    }

    /**
     * Gets the crystal system of a space group from its International Tables number.
     *
     * @param number the space-group number, 1 to 230
     * @return the crystal system, or null for a number outside 1..230
     */
    public static CrystalSystem fromSpaceGroupNumber(int number) {
        if (number < 1) {
            return null;
        }
        for (CrystalSystem system : values()) {
            if (number <= system.lastNumber) {
                return system;
            }
        }
        return null;
    }

    @Override
    public String toString() {
        return name;
    }
}
