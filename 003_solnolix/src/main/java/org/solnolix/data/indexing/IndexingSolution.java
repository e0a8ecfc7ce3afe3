package org.solnolix.data.indexing;

import org.solnolix.structure.crystal.CrystalSystem;
import org.solnolix.structure.structure.Cell;
import org.solnolix.structure.structure.Structure;

/**
 * A cell found by an indexing program with its figures of merit. The cell is held by a structure
 * without atoms in the primitive space group of the lattice's full symmetry (e.g. Pm-3m for a cubic
 * cell), so that it can be shown and exported as a phase.
 */
public class IndexingSolution {

    private final Structure structure = new Structure(null);
    private final CrystalSystem crystalSystem;
    private final double fomM;
    private final double fomF;

    /**
     * @param label the label of the structure
     * @param crystalSystem the crystal system of the cell
     * @param cell a, b, c (Å), alpha, beta, gamma (degrees)
     * @param fomM de Wolff's figure of merit M(N)
     * @param fomF Smith and Snyder's figure of merit F(N)
     */
    public IndexingSolution(String label, CrystalSystem crystalSystem, double[] cell, double fomM, double fomF) {
        this.crystalSystem = crystalSystem;
        this.fomM = fomM;
        this.fomF = fomF;
        structure.setLabel(label);
        structure.setHallSymbol(switch (crystalSystem) {
            case CUBIC -> "-P 4 2 3";
            case TETRAGONAL -> "-P 4 2";
            case TRIGONAL, HEXAGONAL -> "-P 6 2";
            case ORTHORHOMBIC -> "-P 2 2";
            case MONOCLINIC -> "-P 2y";
            case TRICLINIC -> "-P 1";
        });
        Cell c = structure.getCell();
        c.setA(cell[0]);
        c.setB(cell[1]);
        c.setC(cell[2]);
        c.setAlpha(cell[3]);
        c.setBeta(cell[4]);
        c.setGamma(cell[5]);
    }

    /** @return the structure holding the cell, labelled as the solution */
    public Structure getStructure() {
        return structure;
    }

    /** @return the crystal system the program gave the cell */
    public CrystalSystem getCrystalSystem() {
        return crystalSystem;
    }

    /** @return de Wolff's figure of merit M(N) */
    public double getFomM() {
        return fomM;
    }

    /** @return Smith and Snyder's figure of merit F(N) */
    public double getFomF() {
        return fomF;
    }
}
