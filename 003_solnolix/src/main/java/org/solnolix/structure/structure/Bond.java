package org.solnolix.structure.structure;

import org.solnolix.core.base.IBase;

/**
 * A bond between two atoms. Two bonds are equal when they join the same two atoms, in either
 * order.
 */
public class Bond extends StructureComponent {

    public static final String BOND = "Bond";

    private Atom atom1;
    private Atom atom2;

    /**
     * A bond between two new atoms without parent, to be named (e.g. from a project file) and
     * then tied to the structure's atoms of those names by {@link Structure#checkBonds()}.
     */
    public Bond(StructureComponent parent) {
        this(parent, new Atom((StructureComponent) null), new Atom((StructureComponent) null));
    }

    public Bond(StructureComponent parent, Atom atom1, Atom atom2) {
        super(parent);
        setType(BOND);
        this.atom1 = atom1;
        this.atom2 = atom2;
    }

    public String getBaseClassName() {
        return BOND;
    }

    /**
     * Also takes the labels of the two atoms, so that {@link Structure#checkBonds()} ties the copy
     * to the atoms of its own structure.
     */
    @Override
    public void copyFrom(IBase node) {
        super.copyFrom(node);
        if (node instanceof Bond) {
            atom1.setLabel(((Bond) node).atom1.getLabel());
            atom2.setLabel(((Bond) node).atom2.getLabel());
        }
    }

    /**
     * @return the labels of the two atoms, e.g. "C1-O1"
     */
    @Override
    public String getLabel() {
        return atom1.getLabel() + "-" + atom2.getLabel();
    }

    public Atom getAtom1() {
        return atom1;
    }

    public Atom getAtom2() {
        return atom2;
    }

    void setAtoms(Atom atom1, Atom atom2) {
        this.atom1 = atom1;
        this.atom2 = atom2;
    }

    public boolean contains(Atom atom) {
        return atom1 == atom || atom2 == atom;
    }

    /**
     * @return the atom at the other end from atom, or null if atom is not in this bond
     */
    public Atom getOther(Atom atom) {
        return atom == atom1 ? atom2 : (atom == atom2 ? atom1 : null);
    }

    @Override
    public boolean hasPosition() {
        return false;
    }

    @Override
    public boolean hasRotation() {
        return false;
    }

    @Override
    public boolean hasOccupancy() {
        return false;
    }

    @Override
    public boolean equals(Object obj) {
        if (!(obj instanceof Bond)) {
            return false;
        }
        Bond other = (Bond) obj;
        return (atom1 == other.atom1 && atom2 == other.atom2) || (atom1 == other.atom2 && atom2 == other.atom1);
    }

    @Override
    public int hashCode() {
        return System.identityHashCode(atom1) + System.identityHashCode(atom2);
    }
}
