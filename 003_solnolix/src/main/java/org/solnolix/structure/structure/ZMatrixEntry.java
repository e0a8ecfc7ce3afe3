/*
 * Stores one Z-matrix row as editable nodes: three integer atom references and three numeric
 * parameters for bond length, bond angle and torsion angle. The constructor registers all six
 * through addNode so the inherited node handling exposes them, and getNodes switches each
 * parameter on or off from its matching reference before delegating to the base list.
 */
package org.solnolix.structure.structure;

import java.util.ArrayList;
import java.util.List;

import org.solnolix.core.base.AbstractBase;
import org.solnolix.core.base.IBase;
import org.solnolix.core.base.Property;
import org.solnolix.core.optimization.Parameter;

public class ZMatrixEntry extends AbstractBase {

    public final static String ZMATRIXENTRY = "ZMatrixEntry";
    private Property<Integer> atomRef1;
    private Property<Integer> atomRef2;
    private Property<Integer> atomRef3;
    private Parameter bondLength;
    private Parameter bondAngle;
    private Parameter torsionAngle;

    /**
     * Nodes are added in a fixed order: the three references, then length, angle and torsion.
     */
    public ZMatrixEntry(StructureComponent parent, String label,
            int a1n, int a2n, int a3n,
            double dist, double angle, double torsion) {
        super(parent);

        setLabel(label);
        addNode(atomRef1 = new Property<Integer>(this, "atom1", a1n));
        addNode(atomRef2 = new Property<Integer>(this, "atom2", a2n));
        addNode(atomRef3 = new Property<Integer>(this, "atom3", a3n));
        addNode(bondLength = new Parameter(this, "Bond length", dist));
        addNode(bondAngle = new Parameter(this, "Bond angle", angle));
        addNode(torsionAngle = new Parameter(this, "Torsion angle", torsion));
    }

    public ZMatrixEntry(StructureComponent parent, String label) {
        // The shorter constructors default every reference to 0, the bond length to 1.0 and both
        // angles to 0.0.
        this(parent, label, 0, 0, 0, 1.0, 0.0, 0.0);
    }

    public ZMatrixEntry(StructureComponent parent) {
        this(parent, "Entry");
    }

    public ZMatrixEntry() {
        this(null, "Entry");
    }

    @Override
    public String getType() {
        return ZMATRIXENTRY;
    }

    /**
     * The label carries the three references, so an entry labelled Entry with references 2, 1 and
     * 0 reads Entry-2-1-0, letting entries with the same base label be told apart.
     */
    @Override
    public String getLabel() {
        String label = super.getLabel();
        label += "-" + getAtomRef1();
        label += "-" + getAtomRef2();
        label += "-" + getAtomRef3();
        return label;
    }

    @Override
    public List<? extends IBase> getNodes() {
        List<IBase> nodes = new ArrayList<IBase>();

        // A negative reference disables the parameter it governs, so an atom1 of -1 turns off the
        // bond length; the flags are recomputed on every call, so changed references take effect
        // the next time nodes are listed.
        bondLength.setEnabled(getAtomRef1() >= 0);
        bondAngle.setEnabled(getAtomRef2() >= 0);
        torsionAngle.setEnabled(getAtomRef3() >= 0);

        return super.getNodes();
    }

    public int getAtomRef1() {
        return atomRef1.getValue();
    }

    public int getAtomRef2() {
        return atomRef2.getValue();
    }

    public int getAtomRef3() {
        return atomRef3.getValue();
    }

    public void setAtom1Number(int a1) {
        atomRef1.setValue(a1);
    }

    public void setAtom2Number(int a2) {
        atomRef2.setValue(a2);
    }

    public void setAtom3Number(int a3) {
        atomRef3.setValue(a3);
    }

    public double getBondLength() {
        return bondLength.getValue();
    }

    public double getBondAngle() {
        return bondAngle.getValue();
    }

    public double getTorsionAngle() {
        return torsionAngle.getValue();
    }

    public void setBondLength(double length) {
        bondLength.setValue(length);
    }

    public void setBondAngle(double angle) {
        bondAngle.setValue(angle);
    }

    public void setTorsionAngle(double torsion) {
        torsionAngle.setValue(torsion);
    }
}
