/*
 * Converts internal coordinates (distances, angles and dihedrals in degrees, each referring to
 * earlier atoms by index) into Cartesian positions, placing atoms one at a time so each new
 * position builds on ones already set.
 */
package org.solnolix.structure.structure;

import org.apache.commons.math3.geometry.euclidean.threed.Rotation;
import org.apache.commons.math3.geometry.euclidean.threed.Vector3D;

public class ZMatrix {

    public ZMatrix() {
    }

    /**
     * Every array must be at least as long as distances, and each reference index must be lower
     * than the entry's own index, since later slots are still null when read.
     */
    public static Vector3D[] zmatrixToCartesian(double[] distances, int[] first_atoms, double[] angles, int[] second_atoms, double[] dihedrals, int[] third_atoms) {
        Vector3D cartesianCoords[] = new Vector3D[distances.length];

        for (int index = 0; index < distances.length; index++) {
            if (index == 0) {
                cartesianCoords[index] = new Vector3D(0.0, 0.0, 0.0);
            } else if (index == 1) {
                cartesianCoords[index] = new Vector3D(distances[1], 0.0, 0.0);
            } else if (index == 2) {
                // Atom 2 lies in the xy plane; with distances 1 and 1 and angle 90, x is 1 when
                // bonded to atom 1 at (1,0,0), and the branch below shifts it to 0 when bonded to
                // atom 0.
                double x = -Math.cos(angles[2] / 180.0 * Math.PI) * distances[2] + distances[1];
                if (first_atoms[index] == 0) {
                    x = (x - distances[1]) * -1.0;
                }
                cartesianCoords[index] = new Vector3D(x, Math.sin(angles[2] / 180.0 * Math.PI) * distances[2], 0.0);
            } else {

                // The bonded-atom vector bc is rotated about itself by the dihedral to set the
                // plane, then about that plane's normal by the bond angle; collinear reference
                // atoms give a zero normal, which the Rotation constructor rejects.
                Vector3D cd = cartesianCoords[third_atoms[index]].subtract(cartesianCoords[second_atoms[index]]);
                Vector3D bc = cartesianCoords[second_atoms[index]].subtract(cartesianCoords[first_atoms[index]]);
                Vector3D n1 = Vector3D.crossProduct(cd, bc);
                Vector3D n2 = new Rotation(bc, Math.toRadians(-dihedrals[index])).applyTo(n1);
                Vector3D ba = new Rotation(n2, Math.toRadians(-angles[index])).applyTo(bc);

                // Normalizing keeps only the direction, so the new atom lands exactly
                // distances[index] from its bonded atom.
                ba = ba.normalize();
                ba = ba.scalarMultiply(distances[index]);

                Vector3D result = cartesianCoords[first_atoms[index]].add(ba);

                cartesianCoords[index] = result;
            }
        }

        return cartesianCoords;
    }
}
