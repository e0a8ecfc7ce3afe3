package org.solnolix.structure.structure;

import java.util.ArrayList;
import java.util.List;

import org.apache.commons.math3.geometry.euclidean.threed.Rotation;
import org.apache.commons.math3.geometry.euclidean.threed.Vector3D;

/**
 * A class for rigid fragments to build larger structures out of.
 *
 */
public class Fragment extends StructureContainer {

	/**
	 * Type tag set by the constructor and also returned by getBaseClassName.
	 */
	public static final String FRAGMENT="Fragment";

	// list of symmetry elements in the fragment
	private List<SymmetryElement> symmetryElements=null;

	// the list of all bonds in the full, symmetry-expanded model
	// (use it only after the completion of the unit cell)
	private List<Bond> bondListFull=null;

	private double Radius = 0.0;

	public double getRadius() {
		return Radius;
	}

	public void setRadius(double radius) {
		Radius = radius;
	}

	public Fragment(StructureComponent parent) {
		super(parent);
		this.setType(FRAGMENT);
		this.symmetryElements= new ArrayList<>();
	}

	public String getBaseClassName() {
		return FRAGMENT;
	}

	/**
	 * Returns the list of atoms associated with this fragment, expanded using
	 * the list of symmetry elements, transformed from local to absolute
	 * coordinates and assigned a unique identifier.
	 * @return a list of atom in the absolute coordinate system
	 */
	@Override
	public List<Atom> getAtomList() {

		// Atoms, direct or from nested containers, are copied, so the occupancy scaling and coordinate changes below
		// leave the stored components untouched.
		List<Atom> atomListFragmentASU = new ArrayList<Atom>();
		try {
			// first of all extract a raw list of atoms in the asymmetric unit
			// in the local coordinate system (without orientation)
			//
			for (StructureComponent component : this.getComponentList()) {
				if (component instanceof Atom) {
					atomListFragmentASU.add((Atom)component.copy());
				} else if (component instanceof StructureContainer) {
					for (Atom nestedAtom : ((StructureContainer) component).getAtomList()) {
						atomListFragmentASU.add((Atom)nestedAtom.copy());
					}
				}
			}
		} catch (InstantiationException e) {
			e.printStackTrace();
		}
		// the occupancy of the whole fragment has to be multilied for the occupancy
		// of all the atoms in it
		//
		for (Atom atom : atomListFragmentASU) {
			// Scaled once on the asymmetric unit before the symmetry copies are made, so every
			// equivalent atom inherits it; e.g. fragment 0.5 times atom 0.8 gives 0.4.
			atom.setOccupancy(this.getOccupancy()*atom.getOccupancy());
		}

		// then extract the list of bonds in the asymmetric unit
		//
		List<Bond> bondListFragmentASU = new ArrayList<Bond>();
		for (StructureComponent component : this.getComponentList()) {
			if (component instanceof Bond) {
				bondListFragmentASU.add((Bond)component);
			} else if (component instanceof StructureContainer) {
				bondListFragmentASU.addAll(((StructureContainer) component).getBondList());
			}
		}

		List<List<Atom>> atomLists = new ArrayList<List<Atom>>();
		List<List<Bond>> bondLists = new ArrayList<List<Bond>>();


		// also the asymmetric unit has to be added to the two lists
		//
		atomLists.add(atomListFragmentASU);
		// The asymmetric unit comes first, then one block of atoms and bonds per operation in
		// iteration order; the atom and bond lists stay in the same block order.
		bondLists.add(generateBondList(bondListFragmentASU, atomListFragmentASU));
		// then each of the symmetry operations is applied to the atom
		// list, producing a new list of equivalent atoms and bonds
		try {
			for (SymmetryElement element : symmetryElements) {
				for (SymmetryOperation operation : element.getOperations()) {
					// atoms equivalent to the asymmetric unit under this operation
					List<Atom> atomsListEQ = new ArrayList<Atom>();
					for (Atom atom : atomListFragmentASU) {
						Vector3D coords = atom.getCoordinatesOrthogonal();
						// Symmetry is applied in the local frame, before the fragment rotation and
						// translation below.
						Vector3D eqCoords = operation.transform(coords);
						Atom eqAtom = (Atom) atom.copy();
						eqAtom.setCoordinatesOrthogonal(eqCoords);
						atomsListEQ.add(eqAtom);
					}
					atomLists.add(atomsListEQ);
					bondLists.add(generateBondList(bondListFragmentASU,atomsListEQ));
				}
			}
		} catch (InstantiationException e) {
			e.printStackTrace();
		}

		// merge all private lists
		//
		List<Atom> atomListFull = new ArrayList<Atom>();
		for(List<Atom> atomsList : atomLists) {
			atomListFull.addAll(atomsList);
		}

		// Rebuilt on every call; getBondList returns this cached list once it is non-empty, so it
		// holds symmetry bonds only after getAtomList has run.
		bondListFull = new ArrayList<Bond>();
		for(List<Bond> bondList : bondLists) {
			bondListFull.addAll(bondList);
		}

		// transform the atom list so to put the crystallographic unit on the right
		// place for this fragment
		//
		Vector3D position = this.getCoordinatesOrthogonal();
		Rotation rotation = this.getOrientation();
		for (Atom atom : atomListFull) {
			Vector3D localCoords = atom.getCoordinatesOrthogonal();
			// Rotate about the local origin first, then translate; the reverse order would rotate
			// the position as well.
			Vector3D absolCoords = rotation.applyTo(localCoords);
			atom.setCoordinatesOrthogonal(absolCoords.add(position));
			// Identifiers are created only after the final absolute coordinates are set.
			atom.createUID();
		}

		// and return the list of atoms apllied to the full structure
		//
		return atomListFull;
	}

	/**
	 * Returns the list of bonds associated with this fragment.
	 * @return the list of all bonds in the fragment
	 */
	@Override
	public List<Bond> getBondList() {

		// if the list of full bonds already exists we can return it
		//
		if (bondListFull!=null && bondListFull.size()>0) {
			// Cached list from the last getAtomList call; when it is null or empty, only the
			// asymmetric-unit bonds are collected.
			return bondListFull;
		}

		List<Bond> bondListASU = new ArrayList<Bond>();
		for (StructureComponent component : this.getComponentList()) {
			if (component instanceof Bond) {
				bondListASU.add((Bond)component);
			} else if (component instanceof StructureContainer) {
				bondListASU.addAll(((StructureContainer) component).getBondList());
			}
		}

		return bondListASU;
	}

}
