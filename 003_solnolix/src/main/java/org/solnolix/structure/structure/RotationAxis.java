package org.solnolix.structure.structure;

import java.util.ArrayList;
import java.util.List;

import org.apache.commons.math3.geometry.euclidean.threed.Rotation;
import org.apache.commons.math3.geometry.euclidean.threed.Vector3D;

/**
 * A SymmetryElement representing a rotation axis
 *
 * @see Rotation
 */
public class RotationAxis extends SymmetryElement {

    private int rotationOrder = 1;

    private Vector3D rotationAxis = Vector3D.PLUS_K;

    public RotationAxis(Vector3D axis, int order) {
        rotationAxis = axis;
        rotationOrder = order;
    }

    /**
     * @return a list with all operation for the symmetry axis. If rotationOder=n
     * it will generate n-1 rotation operation (from 1/n to (n-1)/n ) rotations.
     *
     * <br><br> Note that this operation does NOT generate the identity operation
     */
    @Override
    public List<SymmetryOperation> getOperations() {
        final List<SymmetryOperation> operations = new ArrayList<SymmetryOperation>();
        // Every operation is a pure rotation and shares this zero translation.
        final Vector3D translation = new Vector3D(0, 0, 0);
        // Starts at 1, so the identity is never produced, and an order of 1 or less gives an empty
        // list. Example: order 4 gives the angles π/2, π and 3π/2.
        for (int nr = 1; nr < rotationOrder; nr++) {
            double angle = ((double) nr / (double) rotationOrder) * 2d * Math.PI;
            System.out.println("RotationAxis: rotation n." + nr + ": Rotation angle = " + angle);
            final Rotation rotation = new Rotation(rotationAxis, angle);
            final SymmetryOperation operation = new SymmetryOperation(translation, rotation);
            operations.add(operation);
        }
        return operations;
    }
}
