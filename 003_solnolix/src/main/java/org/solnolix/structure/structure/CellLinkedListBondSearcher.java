package org.solnolix.structure.structure;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.apache.commons.math3.geometry.euclidean.threed.Vector3D;
import org.tinylog.Logger;

/**
 * A class to search for covalent bonds between atoms in a crystallographic structure using a cell-linked list algorithm.
 * It can efficiently find bonds within the asymmetric unit and its symmetry-generated counterparts.
 */
public class CellLinkedListBondSearcher {
	private double cellSize = 5.0;
	private double maxTolerance = 0.15;
    private final Map<Long, List<Atom>> grid = new HashMap<>();

    /**
     * Returns this so settings can be chained; the new size takes effect at the next findBonds
     * call.
     */
    public CellLinkedListBondSearcher withCellSize(double size) {
        this.cellSize = size;
        return this;
    }

    public CellLinkedListBondSearcher withMaxTolerance(double tolerance) {
        this.maxTolerance = tolerance;
        return this;
    }

    /**
     * Packs 3D integer cell coordinates into a single long key, using 21 bits
     * per axis.
     */
	private long getCellKey(int x, int y, int z) {
		// Each index keeps only its low 21 bits, so negatives wrap (x = -1 becomes 0x1FFFFF).
		// Indices 2^21 apart share a key, which only adds atoms that the distance test then
		// filters.
		return (x & 0x1FFFFFL) | ((y & 0x1FFFFFL) << 21) | ((z & 0x1FFFFFL) << 42);
	}

    /**
     * Determines the cell index for a given Cartesian coordinate.
     */
	private int[] getCellIndex(Vector3D p) {
		// Floor rather than truncation, so -0.1 Å with size 5.0 lands in cell -1, not 0.
		return new int[] { (int) Math.floor(p.getX() / cellSize), (int) Math.floor(p.getY() / cellSize),
				(int) Math.floor(p.getZ() / cellSize) };
	}

    /**
     * Resets the grid and populates it with all atom sites.
     */
    private void populateGrid(List<Atom> allAtomSites) {
        // The grid is instance state and is rebuilt on every findBonds call.
        grid.clear();
        for (Atom site : allAtomSites) {
            int[] idx = getCellIndex(site.getCoordinatesOrthogonal());
            long key = getCellKey(idx[0], idx[1], idx[2]);
			grid.computeIfAbsent(key, k -> new ArrayList<>()).add(site);
        }
    }

    /**
     * Finds all covalent bonds between atoms in the ASU and all other atoms.
     * 
     * @param atomSitesASU The primary atom list (from the asymmetric unit).
     * @param atomSitesAll The full list of atoms including all symmetry mates.
     * @return A set of Bond records.
     */
	public Set<Bond> findBonds(List<Atom> atomSitesASU, List<Atom> atomSitesAll) {
        populateGrid(atomSitesAll);
		Set<Bond> bonds = new LinkedHashSet<>();

		for (Atom sourceAtom : atomSitesASU) {
            int[] cellIdx = getCellIndex(sourceAtom.getCoordinatesOrthogonal());

            // Only the 27 surrounding cells are scanned, so cellSize must be at least the largest
            // radii sum plus tolerance (1.20 + 1.20 + 0.15 = 2.55 fits under 5.0).
            for (int dx = -1; dx <= 1; dx++) {
                for (int dy = -1; dy <= 1; dy++) {
                    for (int dz = -1; dz <= 1; dz++) {
                        long neighborKey = getCellKey(cellIdx[0] + dx, cellIdx[1] + dy, cellIdx[2] + dz);
                        List<Atom> cellAtoms = grid.get(neighborKey);
                        if (cellAtoms == null)
                            continue;

						for (Atom targetAtom : cellAtoms) {
                            // An atom is never paired with an atom of equal UID.
                            if (sourceAtom.getUID() == targetAtom.getUID())
                                continue;

								double dist = sourceAtom.getCoordinatesOrthogonal()
										.distance(targetAtom.getCoordinatesOrthogonal());
                            // Each ASU atom is a source, so a pair of ASU atoms is tested from
                            // both sides; the set drops repeats only as far as Bond equality
                            // allows.
                            if (isCovalentBond(sourceAtom, targetAtom, dist, maxTolerance)) {
										// The `operator` in the record is set to null.
										bonds.add(new Bond(null, sourceAtom, targetAtom));
                            }
                        }
                    }
                }
            }
        }
        return bonds;
    }

	/**
	 * Distances under 0.6 Å are always rejected; otherwise C–O bonds up to 0.76 + 0.66 + 0.15 =
	 * 1.57 Å.
	 */
	public static boolean isCovalentBond(Atom atom1, Atom atom2, double distance, double baseTolerance) {
		// Reject distances that are too short.
		double minDistance = 0.6; // Minimum bond length in Angstroms
		boolean shortBond = false;

		if (distance < minDistance) {
			return shortBond;
		} else {
			double covalentRadiiSum = getCovalentRadius(atom1.getElementSymbol())
					+ getCovalentRadius(atom2.getElementSymbol());
			shortBond = distance <= covalentRadiiSum + baseTolerance;
		}
		if (shortBond)
			Logger.debug("Checking covalent radius between " + atom1.getElementSymbol() + " and "
					+ atom2.getElementSymbol() + " = " + (getCovalentRadius(atom1.getElementSymbol())
							+ getCovalentRadius(atom2.getElementSymbol())) + ", at distance: " + distance);

		return shortBond;
	}

	public static double getCovalentRadius(String elementSymbol) {
		// Non-letters are stripped and case folded, so "Si4+" matches "SI"; unlisted elements get
		// 1.20.
		String element = elementSymbol.replaceAll("[^A-Za-z]", "").toUpperCase();
		switch (element) {
		case "H":
			return 0.31;
		case "C":
			return 0.76;
		case "N":
			return 0.71;
		case "O":
			return 0.66;
		case "F":
			return 0.57;
		case "SI":
			return 1.11;
		case "P":
			return 1.07;
		case "S":
			return 1.05;
		case "CL":
			return 1.02;
		case "AL":
			return 1.21;
		default:
			return 1.20;
		}
	}

}
