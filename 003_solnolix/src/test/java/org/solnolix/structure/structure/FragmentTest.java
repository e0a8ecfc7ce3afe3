/*
 * Checks that a fragment's occupancy scales the atoms returned by the structure's list, while the
 * atom object itself keeps its own occupancy.
 */
package org.solnolix.structure.structure;

import static org.junit.jupiter.api.Assertions.assertEquals;

import org.junit.jupiter.api.Test;

class FragmentTest {

    @Test
    void fragmentOccupancyScalesTheNestedAtomsOnlyInTheReturnedList() {
        Structure structure = new Structure(null);
        Fragment fragment = new Fragment(structure);
        fragment.setOccupancy(0.5);
        structure.addComponent(fragment);
        Molecule molecule = new Molecule(fragment);
        Atom atom = new Atom(molecule, "C");
        molecule.addEntry(atom, new ZMatrixEntry());
        fragment.addComponent(molecule);

        // every redraw or calculation reads the atoms again
        structure.getAtomListASU();
        assertEquals(0.5, structure.getAtomListASU().get(0).getOccupancy(), 1e-12);
        assertEquals(1.0, atom.getOccupancy(), 1e-12);
    }
}
