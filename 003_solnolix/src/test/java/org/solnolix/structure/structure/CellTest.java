/*
 * Builds structures from six lattice constants and checks the cell's volume, its reciprocal
 * lattice constants and the mapping between fractional and Cartesian coordinates. Both tests build
 * their cells through the shared helper, and the triclinic case is checked by round trips rather
 * than by fixed numbers.
 */
package org.solnolix.structure.structure;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;

import org.apache.commons.math3.geometry.euclidean.threed.Vector3D;
import org.junit.jupiter.api.Test;

class CellTest {

    /**
     * Angles are given in degrees, as the test's own Math.toRadians(120) shows; the structure has
     * no parent.
     */
    private static Structure structure(double a, double b, double c, double alpha, double beta, double gamma) {
        Structure structure = new Structure(null);
        Cell cell = structure.getCell();
        cell.setA(a);
        cell.setB(b);
        cell.setC(c);
        cell.setAlpha(alpha);
        cell.setBeta(beta);
        cell.setGamma(gamma);
        return structure;
    }

    @Test
    void volumeAndReciprocalCell() {
        // monoclinic: V = abc sin(beta), a* = 1/(a sin(beta)), beta* = 180 - beta
        Cell monoclinic = structure(5, 6, 7, 90, 120, 90).getCell();
        // sin 120° = √3/2 ≈ 0.8660, so the expected volume is 210 × 0.8660 ≈ 181.87.
        double sinBeta = Math.sin(Math.toRadians(120));
        assertEquals(210 * sinBeta, monoclinic.getVolume(), 1e-9);
        // The returned array holds the three lengths, then the three angles in degrees; for
        // example, a* = 1/(5 × 0.8660) ≈ 0.2309.
        assertArrayEquals(new double[] { 1 / (5 * sinBeta), 1 / 6.0, 1 / (7 * sinBeta), 90, 60, 90 },
                monoclinic.getReciprocalLatticeConstants(), 1e-9);

        // triclinic: the reciprocal of the reciprocal cell is the cell again
        Cell triclinic = structure(4, 5, 6, 80, 95, 110).getCell();
        double[] r = triclinic.getReciprocalLatticeConstants();
        // A fresh structure built from the reciprocal constants has to give back the direct
        // constants 4, 5, 6, 80, 95, 110.
        double[] rr = structure(r[0], r[1], r[2], r[3], r[4], r[5]).getCell().getReciprocalLatticeConstants();
        assertArrayEquals(new double[] { 4, 5, 6, 80, 95, 110 }, rr, 1e-9);
        // The reciprocal lengths carry no 2π factor, so the direct volume times the reciprocal
        // volume is exactly 1.
        assertEquals(1.0, triclinic.getVolume() * structure(r[0], r[1], r[2], r[3], r[4], r[5]).getCell().getVolume(),
                1e-12);
    }

    @Test
    void fractionalAndCartesianCoordinates() {
        // hexagonal: a along x, b in the xy plane at 120 degrees, c along z
        Structure hexagonal = structure(3, 3, 5, 90, 90, 120);
        // b = 3 at 120° from x gives x = 3 cos 120° = −1.5 and y = 3 sin 120° = 1.5√3; half of c =
        // 5 adds z = 2.5.
        assertArrayEquals(new double[] { -1.5, 1.5 * Math.sqrt(3), 2.5 },
                hexagonal.computeOrthoCoordinates(0, 1, 0.5).toArray(), 1e-12);

        Structure triclinic = structure(4, 5, 6, 80, 95, 110);
        Vector3D fract = new Vector3D(0.1, -0.2, 0.7);
        Vector3D ortho = triclinic.computeOrthoCoordinates(0.1, -0.2, 0.7);
        // Converting to Cartesian and back must return the starting fractional point, including
        // the negative component.
        assertArrayEquals(fract.toArray(), triclinic.computeFractCoordinates(ortho).toArray(), 1e-12);
        // the length of c comes out as c
        assertEquals(6.0, triclinic.computeOrthoCoordinates(0, 0, 1).getNorm(), 1e-12);
    }
}
