/*
 * Checks the space-group table and symbol look-up, then uses one structure to test equivalent
 * positions and the choice of a representative reflection index. Each look-up path returns null,
 * not an exception, for an unknown input.
 */
package org.solnolix.structure.structure;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;

import java.util.HashSet;
import java.util.Set;

import org.apache.commons.math3.geometry.euclidean.threed.Vector3D;
import org.junit.jupiter.api.Test;
import org.solnolix.core.utils.ComputeException;
import org.solnolix.structure.crystal.CrystalSystem;
import org.solnolix.structure.crystal.MillerIndex;

class SpaceGroupTest {

    @Test
    void tableCoversEveryGroupInItsCrystalSystem() {
        // The set counts distinct IT numbers, while settings counts every table entry.
        Set<Integer> numbers = new HashSet<>();
        int settings = 0;
        for (CrystalSystem system : CrystalSystem.values()) {
            for (SpaceGroup group : SpaceGroupTable.listBySymmetry(system)) {
                assertEquals(system, CrystalSystem.fromSpaceGroupNumber(group.itNumber()));
                numbers.add(group.itNumber());
                settings++;
            }
        }
        assertEquals(230, numbers.size());
        assertEquals(530, settings);
        // Group 62 has six entries in the table, one for each setting.
        assertEquals(6, SpaceGroupTable.listByIntTableNumber(62).size());
    }

    @Test
    void symbolLookUp() {
        // a number gives the standard setting, a short symbol the b-unique one
        assertEquals("P 1 21/c 1", SpaceGroup.fromSymbol("14").universal_hm());
        assertEquals("-P 2ybc", SpaceGroup.fromSymbol("P 21/c").hall());
        assertEquals("P 1 21/n 1", SpaceGroup.fromSymbol("P21/n").universal_hm());
        assertEquals(19, SpaceGroup.fromSymbol("P212121").itNumber());
        // "P 2" is read as Hermann-Mauguin (P 1 2 1), not as the Hall symbol of P 1 1 2
        assertEquals("P 2y", SpaceGroup.fromSymbol("P 2").hall());
        // Hall symbols are read regardless of case and extra spaces.
        assertEquals("P 1 1 2", SpaceGroup.fromHallSymbol("p  2").universal_hm());
        // A Schoenflies symbol is also accepted.
        assertEquals(14, SpaceGroup.fromSymbol("C2h^5").itNumber());
        // settings of one group told apart by the extended symbol
        assertEquals("R -3 m:H", SpaceGroup.fromSymbol("R -3 m").universal_hm());
        assertEquals("-P 3* 2", SpaceGroup.fromSymbol("R -3 m:R").hall());
        // The second argument selects the setting code, here origin choice 2.
        assertEquals("F d -3 m:2", SpaceGroup.fromITNumber(227, "2").universal_hm());
        // Extended symbols are matched without spaces.
        assertEquals("R -3 m:R", SpaceGroupTable.findByExtendedHMSymbol("R-3m:R").universal_hm());
        // Two entries share this H-M symbol, so the settings differ only in their extension.
        assertEquals(2, SpaceGroupTable.listByHMSymbol("P 4/n m m").size());
        // An unknown symbol, a number above 230 and a null Hall symbol each give null.
        assertNull(SpaceGroup.fromSymbol("Q 42"));
        assertNull(SpaceGroup.fromITNumber(231, ""));
        assertNull(SpaceGroup.fromHallSymbol(null));
    }

    @Test
    void equivalentPositionsAndReflectionIndices() throws ComputeException {
        Structure structure = new Structure(null);
        structure.getCell().setA(5.565);
        structure.getCell().setB(5.565);
        structure.getCell().setC(4.684);
        structure.setHallSymbol(SpaceGroup.fromSymbol("P -4 21 m").hall());
        // The calculator reads the structure's Hall symbol, which was set on the line before.
        EquivalentPositionCalculator calculator = EquivalentPositionCalculatorFactory.getDefaultCalculator();
        // general position: 8 images; on the mirror (x, x+1/2, z): 4; on the 2-fold axis: 2
        assertEquals(8, calculator.computeEquivalentFractionalCoordinates(structure, 0.1, 0.3, 0.2).length);
        Vector3D[] mirror = calculator.computeEquivalentFractionalCoordinates(structure, 0.1459, 0.6459, 0.1766);
        assertEquals(4, mirror.length);
        // The first image returned is the input point itself.
        assertArrayEquals(new double[] { 0.1459, 0.6459, 0.1766 }, mirror[0].toArray(), 1e-12);
        assertEquals(2, calculator.computeEquivalentFractionalCoordinates(structure, 0, 0.5, 0.326).length);

        // the representative index is the largest in (h, k, l) order among the equivalent ones
        MillerIndex hkl = new MillerIndex(0, -2, 1);
        // formatHKL changes the given index in place.
        structure.formatHKL(hkl);
        // Among the images of (0, −2, 1), (2, 0, 1) is the largest when compared by h, then k,
        // then l.
        assertEquals(new MillerIndex(2, 0, 1), hkl);
        // Switching to P 21/c changes the equivalent set: (−1, 2, 3) becomes (1, 2, −3).
        structure.setHallSymbol("-P 2ybc");
        hkl = new MillerIndex(-1, 2, 3);
        structure.formatHKL(hkl);
        assertEquals(new MillerIndex(1, 2, -3), hkl);
    }
}
