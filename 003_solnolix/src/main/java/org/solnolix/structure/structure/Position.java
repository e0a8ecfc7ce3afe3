package org.solnolix.structure.structure;

/**
 * A position in space, in Cartesian coordinates (Å).
 */
public class Position {
}
