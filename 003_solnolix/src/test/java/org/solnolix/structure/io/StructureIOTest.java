/*
 * Tests structure input and output. Reader factories choose a reader from the content of a stream,
 * and writer factories choose by file name. read checks the reader's type, expects exactly one
 * structure and no warnings, and returns that structure. roundTrip writes through the writer
 * factory into the test's temporary directory and reads the file back the same way. atoms and
 * bonds flatten a structure into strings, so whole structures compare as lists. The tests use CIF
 * and PDB files from test resources, inline texts for tricky layouts, the expansion of a structure
 * into a box, and formats that must be rejected.
 */
package org.solnolix.structure.io;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertInstanceOf;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.StringReader;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;
import org.solnolix.structure.structure.Atom;
import org.solnolix.structure.structure.Bond;
import org.solnolix.structure.structure.BoundingBox;
import org.solnolix.structure.structure.Structure;
import org.solnolix.structure.structure.StructureComponent;

class StructureIOTest {

    /**
     * JUnit injects a fresh temporary directory for each test, so files written by roundTrip never
     * meet across tests.
     */
    @TempDir
    Path dir;

    /**
     * Only the stream is passed to the factory, with no file name, so the reader must be chosen
     * from what the text contains.
     */
    private static Structure read(BufferedReader input, Class<?> readerClass) throws Exception {
        StructureReader reader = StructureReaderFactory.createReader(input);
        assertInstanceOf(readerClass, reader);
        List<Structure> structures = reader.read();
        assertEquals(1, structures.size());
        assertEquals(List.of(), reader.getWarnings());
        return structures.get(0);
    }

    /**
     * The name is looked up under /structures/ on the test class path.
     */
    private static Structure resource(String name, Class<?> readerClass) throws Exception {
        return read(new BufferedReader(new InputStreamReader(
                StructureIOTest.class.getResourceAsStream("/structures/" + name))), readerClass);
    }

    /** Writes through the factory and reads the file back. */
    private Structure roundTrip(Structure structure, String fileName, Class<?> readerClass) throws Exception {
        Path file = dir.resolve(fileName);
        StructureWriterFactory.createWriter(structure, file.toString()).write();
        return read(Files.newBufferedReader(file), readerClass);
    }

    /**
     * Fractions are rounded to four places and occupancy to two, so parsed and rewritten values
     * compare as equal text despite tiny numeric differences.
     */
    private static List<String> atoms(Structure structure) {
        List<String> atoms = new ArrayList<>();
        for (Atom atom : structure.getAtomListASU()) {
            atoms.add(String.format("%s %s %.4f %.4f %.4f %.2f", atom.getLabel(), atom.getElementSymbol(),
                    atom.getXFract(), atom.getYFract(), atom.getZFract(), atom.getOccupancy()));
        }
        return atoms;
    }

    private static List<String> bonds(Structure structure) {
        List<String> bonds = new ArrayList<>();
        for (Bond bond : structure.getBondListASU()) {
            bonds.add(bond.getLabel());
        }
        return bonds;
    }

    @Test
    void cifLoadsWritesBackAndFindsBonds() throws Exception {
        Structure urea = resource("urea.cif", StructureReaderCIF.class);
        assertEquals("Urea", urea.getLabel());
        assertEquals(113, urea.getSpaceGroup().itNumber());
        // The expected volume is a²c, as for a tetragonal cell with a = 5.565 and c = 4.684.
        assertEquals(5.565 * 5.565 * 4.684, urea.getCell().getVolume(), 1e-9);
        List<String> expected = List.of("C1 C 0.0000 0.5000 0.3260 1.00", "O1 O 0.0000 0.5000 0.5953 1.00",
                "N1 N 0.1459 0.6459 0.1766 1.00");
        assertEquals(expected, atoms(urea));
        assertEquals(0.018, urea.getAtomListASU().get(2).getIsoUFactor(), 1e-12);

        urea.computeBondsASU();
        assertEquals(List.of("C1-O1", "C1-N1"), bonds(urea));
        // C and O on 2-fold axes (2 each), N on a mirror (4): 2*12.011 + 2*15999 + 4*14.007 amu
        double mass = 2 * 12.0107 + 2 * 15.9994 + 4 * 14.0067;
        // The density is mass in atomic mass units times 1.66053906660, divided by the volume in
        // cubic ångström. This gives grams per cubic centimetre, since 1 u/Å³ is 1.66053906660
        // g/cm³. Hydrogen is not in the atom list, so it is not counted.
        assertEquals(mass * 1.66053906660 / urea.getCell().getVolume(), urea.getDensity(), 1e-9);

        // Writing to a .cif name and reading back must keep the space group, the cell and every
        // atom line.
        Structure copy = roundTrip(urea, "urea.cif", StructureReaderCIF.class);
        assertEquals("P -4 21 m", copy.getSpaceGroup().universal_hm());
        assertEquals(4.684, copy.getCell().getC(), 1e-9);
        assertEquals(expected, atoms(copy));
    }

    @Test
    void pdbLoadsWithBondsAndWritesBack() throws Exception {
        Structure ethanol = resource("ethanol.pdb", StructureReaderPDB.class);
        assertEquals("ETHANOL", ethanol.getLabel());
        assertEquals("P 1", ethanol.getHallSymbol());
        // Fractional coordinates come from the PDB's Cartesian ones divided by the cell edges.
        // With b = 9, y = 2 becomes 0.2222.
        assertEquals(720.0, ethanol.getCell().getVolume(), 1e-9);
        List<String> expected = List.of("C1 C 0.1250 0.2222 0.3000 1.00", "C2 C 0.3150 0.2222 0.3000 1.00",
                "O1 O 0.3750 0.3711 0.3000 0.50");
        assertEquals(expected, atoms(ethanol));
        // CONECT records, each bond once
        assertEquals(2, bonds(ethanol).size());

        ethanol.computeBondsASU();
        // Bonds computed from distances must give the same two labels that the CONECT records
        // gave.
        assertEquals(List.of("C1-C2", "C2-O1"), bonds(ethanol));

        Structure copy = roundTrip(ethanol, "ethanol.pdb", StructureReaderPDB.class);
        assertEquals(expected, atoms(copy));
        assertEquals(9.0, copy.getCell().getB(), 1e-9);
        // containsAll allows the written copy to hold the bonds in another order or alongside
        // others.
        assertTrue(bonds(copy).containsAll(List.of("C1-C2", "C2-O1")));
    }

    @Test
    void cifBlocksWrappedRowsAndValuesOnTheNextLine() throws Exception {
        // the space group tags stand alone with their values on the next line, the Na1 row is
        // wrapped, and data_b follows the last row directly
        String cif = """
                data_a
                _cell_length_a 5
                _symmetry_space_group_name_H-M
                'P 21 3'
                _symmetry_Int_Tables_number
                198
                loop_
                _atom_site_label
                _atom_site_type_symbol
                _atom_site_fract_x
                _atom_site_fract_y
                _atom_site_fract_z
                Na1 Na 0.1 0.2
                0.3
                data_b
                _cell_length_a 6
                loop_
                _atom_site_label
                _atom_site_fract_x
                _atom_site_fract_y
                _atom_site_fract_z
                Cl1 0.5 0.5 0.5
                """;
        StructureReader reader = StructureReaderFactory.createReader(new BufferedReader(new StringReader(cif)));
        assertInstanceOf(StructureReaderCIF.class, reader);
        List<Structure> structures = reader.read();
        // Each data_ block yields its own structure, even though data_b directly follows the
        // wrapped Na1 row.
        assertEquals(2, structures.size());
        Structure a = structures.get(0);
        assertEquals(5.0, a.getCell().getA(), 1e-9);
        assertEquals(198, a.getSpaceGroup().itNumber());
        assertEquals(List.of("Na1 Na 0.1000 0.2000 0.3000 1.00"), atoms(a));
        // The second block has no type symbol column, yet Cl1 is expected to come out as element
        // Cl.
        assertEquals(List.of("Cl1 Cl 0.5000 0.5000 0.5000 1.00"), atoms(structures.get(1)));
    }

    @Test
    void pdbFiveDigitSerialsFullWidthCoordinatesAndBondsToSkippedAtoms() throws Exception {
        // atom 3 (element X) is skipped, so both CONECT records name a serial with no atom; serial
        // 10001 is not serial 1, and the x of C2 fills columns 31-38
        String pdb = """
                HEADER    TEST
                CRYST1   10.000   10.000   10.000  90.00  90.00  90.00 P 1           1
                HETATM    1  C1  EOH A   1       1.000   2.000   3.000  1.00  0.00           C
                HETATM    2  O1  EOH A   1       2.000   2.000   3.000  1.00  0.00           O
                HETATM    3  X1  EOH A   1       3.000   2.000   3.000  1.00  0.00           X
                HETATM10001  C2  EOH A   2    -123.456   2.000   3.000  1.00  0.00           C
                CONECT    1    3    2
                CONECT    3    1
                END
                """;
        // Every coordinate divides by the 10 Å edges: 1.000 becomes 0.1, and C2's full-width
        // -123.456 becomes -12.3456.
        StructureReader reader = StructureReaderFactory.createReader(new BufferedReader(new StringReader(pdb)));
        assertInstanceOf(StructureReaderPDB.class, reader);
        Structure structure = reader.read().get(0);
        // Exactly one warning is expected from this text, where the other tests expect none.
        assertEquals(1, reader.getWarnings().size());
        assertEquals(List.of("C1 C 0.1000 0.2000 0.3000 1.00", "O1 O 0.2000 0.2000 0.3000 1.00",
                "C2 C -12.3456 0.2000 0.3000 1.00"), atoms(structure));
        // Of the CONECT links, only C1 to O1 joins two atoms that were kept. Links that name
        // serial 3 are dropped, and serial 10001 is a different atom from serial 1.
        assertEquals(List.of("C1-O1"), bonds(structure));
    }

    @Test
    void expandedStructureFillsTheBoxWithBondedImages() throws Exception {
        Structure urea = resource("urea.cif", StructureReaderCIF.class);
        urea.computeBondsASU();
        int atoms = 0;
        int bonds = 0;
        // The box spans exactly one unit cell. Only Atom and Bond components are counted; any
        // other kind of component in the expansion is ignored.
        for (StructureComponent component : urea.getStructureExpandedNG(new BoundingBox(0, 0, 0, 1, 1, 1))) {
            if (component instanceof Atom) {
                atoms++;
            } else if (component instanceof Bond) {
                bonds++;
            }
        }
        // C and O at (0, 1/2, z) and (1/2, 0, -z) also appear on the opposite cell faces: 4 + 4,
        // N: 4; every C with its O, and with N where the N lies in the box
        assertEquals(12, atoms);
        assertEquals(8, bonds);
    }

    @Test
    void unknownFormatsAreRejected() throws IOException {
        // An unsupported extension must fail with UnsupportedFormatException, while a file name
        // with no extension must fail with IOException.
        assertThrows(UnsupportedFormatException.class,
                () -> StructureWriterFactory.createWriter(new Structure(null), dir.resolve("x.mol2").toString()));
        assertThrows(IOException.class, () -> StructureWriterFactory.createWriter(new Structure(null), "noext"));
    }
}
