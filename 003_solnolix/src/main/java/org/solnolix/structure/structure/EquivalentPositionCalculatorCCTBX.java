package org.solnolix.structure.structure;

import java.util.ArrayList;
import java.util.List;

import org.apache.commons.math3.geometry.euclidean.threed.Vector3D;
import org.solnolix.core.utils.ComputeException;

/**
 * Equivalent positions from the symmetry operators that the cctbx-based library derives from the
 * structure's Hall symbol. As in cctbx, images closer than {@link #MIN_DISTANCE_SYM_EQUIV} (modulo
 * lattice translations) are one site, so an atom on a special position has fewer equivalents.
 */
public class EquivalentPositionCalculatorCCTBX extends EquivalentPositionCalculator {

    /** Images of a position closer than this (Å) are the same site. */
    public static final double MIN_DISTANCE_SYM_EQUIV = 0.5;

    /**
     * @return the distinct images of the point, each in [0, 1), the point's own image first
     * @throws ComputeException if structure is null
     */
    @Override
    public Vector3D[] computeEquivalentFractionalCoordinates(Structure structure, double xFrac, double yFrac,
            double zFrac) throws ComputeException {
        if (structure == null) {
            throw new ComputeException("The component belongs to no structure");
        }
        return equivalents(structure, new Vector3D(xFrac, yFrac, zFrac));
    }

    static Vector3D[] equivalents(Structure structure, Vector3D position) {
        Mat33d ortho = structure.getCell().getOrthoMatrix();
        List<Vector3D> images = new ArrayList<Vector3D>();
        for (double[][] op : structure.getSymmetryOperators()) {
            Vector3D p = Structure.apply(op, position);
            p = new Vector3D(p.getX() - Math.floor(p.getX()), p.getY() - Math.floor(p.getY()),
                    p.getZ() - Math.floor(p.getZ()));
            boolean seen = false;
            for (Vector3D q : images) {
                Vector3D d = p.subtract(q);
                d = new Vector3D(d.getX() - Math.rint(d.getX()), d.getY() - Math.rint(d.getY()),
                        d.getZ() - Math.rint(d.getZ()));
                seen |= Mat33d.Product(ortho, d).getNorm() < MIN_DISTANCE_SYM_EQUIV;
            }
            if (!seen) {
                images.add(p);
            }
        }
        return images.toArray(new Vector3D[0]);
    }
}
