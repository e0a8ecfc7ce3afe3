/*
 * Converts between the program's Structure and a CDK IChemModel, in both directions. Structure to
 * CDK copies only the asymmetric-unit atoms and bonds into one new molecule, giving each atom
 * fractional coordinates. CDK to Structure first copies the cell and space group when a crystal is
 * present. It then imports the atoms and bonds of the crystal and of every atom container in the
 * model. Both directions keep a map from source atoms to created atoms so that each bond can be
 * reattached to the new atoms.
 */
package org.solnolix.structure.io;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.vecmath.Point3d;

import org.apache.commons.math3.geometry.euclidean.threed.Vector3D;
import org.openscience.cdk.DefaultChemObjectBuilder;
import org.openscience.cdk.geometry.CrystalGeometryTools;
import org.openscience.cdk.interfaces.IAtom;
import org.openscience.cdk.interfaces.IAtomContainer;
import org.openscience.cdk.interfaces.IBond;
import org.openscience.cdk.interfaces.IChemModel;
import org.openscience.cdk.interfaces.ICrystal;
import org.openscience.cdk.tools.manipulator.ChemModelManipulator;
import org.solnolix.structure.structure.Atom;
import org.solnolix.structure.structure.Bond;
import org.solnolix.structure.structure.SpaceGroup;
import org.solnolix.structure.structure.Structure;

/**
 * Conversion between CDK (Chemistry Development Kit)
 * and Structure (SOLNOLIX)
 */
public abstract class CDKConverter {

    /**
     * Convert a Structure to a CDK Chem Model
     *
     * @param structure Structure to be converted
     * @return A CDK Chem Model
     */
    public static IChemModel convert(Structure structure) {
        IChemModel model = DefaultChemObjectBuilder.getInstance().newInstance(IChemModel.class);
        IAtomContainer molecule = ChemModelManipulator.createNewMolecule(model);
        // Bond ends are looked up in this map by Atom key. Both atoms of a bond must therefore be
        // among the atoms returned by getAtomListASU, or the lookup returns null.
        Map<Atom, IAtom> atomMap = new HashMap<>();
        for (Atom atom : structure.getAtomListASU()) {
            // The element symbol comes from atom.getType(), and only the fractional point is set;
            // no Cartesian point is given.
            IAtom iatom = molecule.getBuilder().newInstance(IAtom.class, atom.getType());
            Vector3D coords = atom.getCoordinatesFractional();
            iatom.setFractionalPoint3d(new Point3d(coords.getX(), coords.getY(), coords.getZ()));
            molecule.addAtom(iatom);
            atomMap.put(atom, iatom);
        }
        for (Bond bond : structure.getBondListASU()) {
            IBond ibond = molecule.getBuilder().newInstance(IBond.class);
            IAtom iatom1 = atomMap.get(bond.getAtom1());
            IAtom iatom2 = atomMap.get(bond.getAtom2());
            // Positions 0 and 1 are the two ends of the bond, matching getAtom1 and getAtom2.
            ibond.setAtom(iatom1, 0);
            ibond.setAtom(iatom2, 1);
            molecule.addBond(ibond);
        }
        return model;
    }

    /**
     * Convert a CDK Chem Model to a structure
     *
     * @param chemModel A CDK Chem Model
     * @return structure Converted structure
     */
    public static Structure convert(IChemModel chemModel) {
        Structure structure = new Structure(null);
        // Import crystal information
        ICrystal crystal = chemModel.getCrystal();
        if (crystal != null) {
            // convert from orthogonal to notional
            double[] axes = CrystalGeometryTools.cartesianToNotional(crystal.getA(), crystal.getB(), crystal.getC());
            structure.getCell().setA(axes[0]);
            structure.getCell().setB(axes[1]);
            structure.getCell().setC(axes[2]);
            structure.getCell().setAlpha(axes[3]);
            structure.getCell().setBeta(axes[4]);
            structure.getCell().setGamma(axes[5]);
            // get the space group
            structure.setHallSymbol(SpaceGroup.fromSymbol(crystal.getSpaceGroup()).hall());
            // An ICrystal is itself an atom container, so its atoms and bonds are imported here
            // before those of the model's other containers.
            importAtomContainer(crystal, structure);
        }
        //import the structure:
        List<IAtomContainer> atomcontainers = ChemModelManipulator.getAllAtomContainers(chemModel);
        for (IAtomContainer container : atomcontainers) {
            importAtomContainer(container, structure);
        }

        return structure;
    }

    /**
     * Imports atoms and connections from a CDK molecule
     *
     * @param container CDK atom container to import
     * @param structure Structure receiving the atoms and bonds
     */
    private static void importAtomContainer(IAtomContainer container, Structure structure) {
        // The map is created anew for each container, so a bond can only be resolved to atoms of
        // the container being imported.
        Map<IAtom, Atom> atomMap = new HashMap<>();
        for (IAtom iatom : container.atoms()) {
            Atom atom = new Atom(structure, iatom.getSymbol());
            Point3d cart_coords = iatom.getPoint3d();
            Point3d frac_coords = iatom.getFractionalPoint3d();
            // Cartesian coordinates take priority over fractional ones. An atom with neither keeps
            // whatever coordinates the Atom constructor gave it.
            if (cart_coords != null) {
                atom.setCoordinatesOrthogonal(new Vector3D(cart_coords.x, cart_coords.y, cart_coords.z));
            } else if (frac_coords != null) {
                atom.setCoordinatesFractional(new Vector3D(frac_coords.x, frac_coords.y, frac_coords.z));
            }
            atomMap.put(iatom, atom);
            structure.addComponent(atom);
        }
        for (IBond ibond : container.bonds()) {
            // A Bond joins exactly two atoms, so CDK bonds with any other atom count are skipped.
            if (ibond.getAtomCount() != 2) {
                continue;
            }
            Atom atom1 = atomMap.get(ibond.getAtom(0));
            Atom atom2 = atomMap.get(ibond.getAtom(1));
            Bond bond = new Bond(structure, atom1, atom2);
            structure.addComponent(bond);
        }
    }
}
