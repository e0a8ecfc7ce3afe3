/*
 * Declares one abstract operation mapping a structure and fractional x, y, z to an array of
 * equivalent fractional positions, possibly throwing ComputeException.
 */
package org.solnolix.structure.structure;

import org.apache.commons.math3.geometry.euclidean.threed.Vector3D;
import org.solnolix.core.utils.ComputeException;

public abstract class EquivalentPositionCalculator {
	
	abstract public Vector3D[] computeEquivalentFractionalCoordinates(Structure structure, double xFrac, double yFrac,
																	  double zFrac) throws ComputeException;

}
