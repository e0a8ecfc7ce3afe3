/*
 * Declares an empty BondValenceTable class with only the implicit default constructor.
 */
package org.solnolix.structure.structure;

public class BondValenceTable{
}
