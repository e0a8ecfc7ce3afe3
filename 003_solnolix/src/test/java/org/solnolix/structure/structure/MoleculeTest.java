package org.solnolix.structure.structure;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.util.List;

import org.apache.commons.math3.geometry.euclidean.threed.Vector3D;
import org.junit.jupiter.api.Test;

/**
 * The internal coordinates that Molecule.main prints must rebuild the molecule's geometry.
 */
class MoleculeTest {

    /** Converts the coordinates, rebuilds them and compares every distance; returns the entries, zero-based. */
    private static ZMatrixEntry[] assertRebuilt(List<Vector3D> coords) {
        ZMatrixEntry[] entries = Molecule.CartesianToInternal(coords);

        Molecule molecule = new Molecule(new Structure(null));
        for (ZMatrixEntry entry : entries) {
            // printed one-based, read zero-based
            entry.setAtom1Number(entry.getAtomRef1() - 1);
            entry.setAtom2Number(entry.getAtomRef2() - 1);
            entry.setAtom3Number(entry.getAtomRef3() - 1);
            molecule.addEntry(new Atom(molecule, "C"), entry);
        }

        List<Atom> atoms = molecule.getAtomList();
        for (int i = 0; i < coords.size(); i++) {
            for (int j = 0; j < i; j++) {
                assertEquals(coords.get(i).distance(coords.get(j)),
                        atoms.get(i).getCoordinatesOrthogonal().distance(atoms.get(j).getCoordinatesOrthogonal()),
                        1e-9, i + "-" + j);
            }
        }
        return entries;
    }

    private static List<Integer> refs(ZMatrixEntry entry) {
        return List.of(entry.getAtomRef1(), entry.getAtomRef2(), entry.getAtomRef3());
    }

    @Test
    void internalCoordinatesRebuildTheGeometry() {
        // Atom 3 lies on the line of atoms 0 and 1 (angle 180): its references are replaced.
        ZMatrixEntry[] entries = assertRebuilt(List.of(new Vector3D(0, 0, 0), new Vector3D(1.5, 0, 0),
                new Vector3D(2, 1.4, 0), new Vector3D(3, 0, 0), new Vector3D(2.5, 1.8, 1.2),
                new Vector3D(-0.8, -0.5, 0.9)));
        assertEquals(List.of(2, 0, 1), refs(entries[3]));
    }

    @Test
    void replacedReferencesOnAtomsOneAndZeroTakeAThirdAtom() {
        // Atom 3 lies on the line of atoms 1 and 2, and the first usable pair is (1, 0).
        ZMatrixEntry[] entries = assertRebuilt(List.of(new Vector3D(0, 0, 0), new Vector3D(1.5, 0, 0),
                new Vector3D(2, 1.4, 0), new Vector3D(2.4, 2.52, 0), new Vector3D(2.5, 1.8, 1.2)));
        assertEquals(List.of(1, 0, 2), refs(entries[3]));
    }
}
