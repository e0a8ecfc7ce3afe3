/*
 * Turns a z-matrix of internal coordinates into absolute atom positions, and also derives z-matrix
 * entries from Cartesian coordinates. addEntry keeps z-matrix entries and components in two
 * parallel lists, so entry n gives the position of component n. getAtomList reads the entries into
 * arrays and builds Cartesian coordinates with zmatrixToCartesian, where each atom is placed from
 * earlier atoms. It then rotates and shifts them by the molecule's own orientation and position.
 * CartesianToInternal goes the other way: it picks reference atoms by distance, measures lengths,
 * angles and torsions, and re-picks references for nearly linear angles.
 */
package org.solnolix.structure.structure;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.apache.commons.math3.geometry.euclidean.threed.Rotation;
import org.apache.commons.math3.geometry.euclidean.threed.Vector3D;
import org.apache.commons.math3.util.FastMath;
import org.solnolix.core.base.BaseList;
import org.solnolix.core.base.IBase;

/**
 * {@code Molecule} is a {@link StructureContainer} that contains a
 * list of {@link StructureComponent} objects.
 *
*/
public class Molecule extends StructureContainer {

	public static final String MOLECULE = "Molecule";
	/**
	 * Entries are matched to components by index, so the order of this list must follow the order
	 * of the component list.
	 */
	private BaseList<ZMatrixEntry> zmatrix=new BaseList<>(this, ZMatrixEntry::new, false);

	/**
	 * {@code this.type} set to "Molecule"
	 * @param parent the hierarchical parent of the structure
	 */
	public Molecule(StructureComponent parent) {
		super(parent);
		this.setType(MOLECULE);
		this.setLabel(MOLECULE);
	}

	@Override 
	public List<? extends IBase> getNodes() {
		List<IBase> nodes = new ArrayList<>();
		// The z-matrix list is placed before the inherited nodes.
		nodes.add(zmatrix);
		nodes.addAll(super.getNodes());
		return (nodes);
	}

	/**
	 * Both lists grow in one call, so the entry and component at each index stay paired, which
	 * getAtomList relies on.
	 */
	public void addEntry(StructureComponent component, ZMatrixEntry entry) {
		this.zmatrix.addItem(entry);
		this.addComponent(component);
	}

	/**
	 * Returns the list of atoms associated with this molecule, placed
	 * in the absolute coordinate system.
	 * @return a list of atom in the absolute coordinate system
	 */
	@Override
	public List<Atom> getAtomList() {

		// The entry count drives the loop, so the component list must hold at least this many
		// components.
		int na = this.zmatrix.getItemCount();

		// extracts the z-matrix internal coordinates from the list of entries
		int[] first_atoms = new int[na];
		double[] distances = new double[na];
		int[] second_atoms = new int[na];
		double[] angles = new double[na];
		int[] third_atoms = new int[na];
		double[] dihedrals = new double[na];

		for (int n=0; n<na; n++) {
			ZMatrixEntry zmAtom = zmatrix.getItem(n);
			first_atoms[n] = zmAtom.getAtomRef1();
			distances[n] = zmAtom.getBondLength();
			second_atoms[n] = zmAtom.getAtomRef2();
			angles[n] = zmAtom.getBondAngle();
			third_atoms[n] = zmAtom.getAtomRef3();
			dihedrals[n] = zmAtom.getTorsionAngle();
		}

		// convert to cartesian coordinates in the local coordinate system
		// (without orientation)
		Vector3D[] localCoordsArray = zmatrixToCartesian(first_atoms, distances, second_atoms, angles, third_atoms, dihedrals);

		Vector3D position = this.getCoordinatesOrthogonal();
		Rotation rotation = this.getOrientation();
		List<Atom> atomsList = new ArrayList<Atom>();
		// The stored components are moved in place rather than copied; components that are not
		// Atom instances still get positions but are left out of the result.
		for (int n=0; n<na; n++) {
			StructureComponent component = getComponentList().get(n);
			Vector3D localCoords = localCoordsArray[n];
			Vector3D absolCoords = rotation.applyTo(localCoords);
			component.setCoordinatesOrthogonal(absolCoords.add(position));
			if (component instanceof Atom) {
				atomsList.add((Atom)component);
			}
		}

		return atomsList;
	}

	/**
	 * Atom 0 goes at the origin, atom 1 on the x axis and atom 2 in the xy plane; angles are in
	 * degrees. Each reference must be a lower index, since later slots are still null when an atom
	 * is built.
	 */
	private static Vector3D[] zmatrixToCartesian(int[] first_atoms, double[] distances, int[] second_atoms, double[] angles, int[] third_atoms, double[] dihedrals) {
		// initializes the cartesian coordinates array
		Vector3D[] cartesianCoords = new Vector3D[distances.length];

		for (int index=0; index<distances.length; index++) {
			if (index == 0) {
				cartesianCoords[index] = new Vector3D(0.0, 0.0, 0.0);
			} else if (index == 1) {
				cartesianCoords[index] = new Vector3D(distances[1], 0.0, 0.0);
			} else if (index == 2) {
				// For angle 60, distances[2]=1 and distances[1]=1.5, x = -0.5 + 1.5 = 1.0, which
				// places atom 2 off atom 1; if atom 2 is bonded to atom 0, x becomes (1.0 - 1.5) *
				// -1 = 0.5, measured from the origin instead.
				double x=(-Math.cos(angles[2]/180*Math.PI)*distances[2])+distances[1];
				if (first_atoms[index] == 0) {
					x = (x-distances[1])* (-1);
				}

				cartesianCoords[index] = new Vector3D(x, Math.sin(angles[2]/180*Math.PI)*distances[2], 0.0);
			} else {
				// The normal n1 of the reference plane is turned about bc by the dihedral, and bc
				// is then turned about that new normal by the bond angle. The result is scaled to
				// the bond length and added to the first reference. The three references must not
				// be collinear, because Rotation rejects a zero-norm axis.
				Vector3D cd = cartesianCoords[third_atoms[index]].subtract(cartesianCoords[second_atoms[index]]);
				Vector3D bc = cartesianCoords[second_atoms[index]].subtract(cartesianCoords[first_atoms[index]]);
				Vector3D n1 = Vector3D.crossProduct(cd, bc);
				Vector3D n2 = new Rotation(bc, Math.toRadians(-dihedrals[index])).applyTo(n1);
				Vector3D ba = new Rotation(n2, Math.toRadians(-angles[index])).applyTo(bc);

				ba = ba.normalize();
				ba = ba.scalarMultiply(distances[index]);

				Vector3D result = cartesianCoords[first_atoms[index]].add(ba);
				cartesianCoords[index] = result;
			}
		}

		return cartesianCoords;
	}

	/**
	 * Entries are built with no parent, and the atom references they return are one-based.
	 */
	static ZMatrixEntry[] CartesianToInternal(List<Vector3D> coords) {
		ZMatrixEntry[] entries = new ZMatrixEntry[coords.size()];
		for (int i=0; i<entries.length; i++) {
			entries[i] = new ZMatrixEntry(null);
		}

		// first identify the closest atom to the current one based on distance
			for (int i=0; i<coords.size(); i++) {
			Vector3D pos_i  = coords.get(i);
			ZMatrixEntry entry_i = entries[i];
			// Atom 1 refers only to atom 0; atom 2 takes the nearer of atoms 0 and 1 as its first
			// reference and the other as its second.
			if (i==0) {
                /* nothing to do */
			} else if (i==1) {
				entry_i.setAtom1Number(0);
			} else if (i==2) {
				Vector3D pos1 = coords.get(0);
				Vector3D pos2 = coords.get(1);

				if (pos_i.distanceSq(pos2) < pos_i.distanceSq(pos1)) {
					entry_i.setAtom1Number(1);
					entry_i.setAtom2Number(0);
				} else {
					entry_i.setAtom1Number(0);
					entry_i.setAtom2Number(1);
				}

			} else {
				// The loop stops when j reaches i, so only earlier atoms are candidates; a
				// candidate is skipped if its own first or second reference equals its index.
				double sum = Double.MAX_VALUE;
				int posref = 0;

				for (int j=0; j<coords.size() && j!=i; j++) {
					if (i!=j) {
						Vector3D pos_j  = coords.get(j);
						ZMatrixEntry entry_j = entries[j];

						double r = pos_i.distanceSq(pos_j);
                        // we may want to keep 1,3 and maybe 1,4 distances as well
						if (r<sum && entry_j.getAtomRef1() != j && entry_j.getAtomRef2() != j ) {
							sum = r;
							posref = j;
						}
					}
				}

				System.out.println("Position:" +i+" - closest position = "+posref+" - distance = "+ sum);


				entry_i.setAtom1Number(posref);
				ZMatrixEntry entry_ref =entries[posref];

				// The second and third references are borrowed from the chosen neighbour: if atom
				// 5 is closest to atom 3, whose references are 1 and 0, atom 5 gets 3, 1, 0.
				if (posref >= 2) {
					entry_i.setAtom2Number(entry_ref.getAtomRef1());
					entry_i.setAtom3Number(entry_ref.getAtomRef2());
				} else if (posref == 0 ) {
					entry_i.setAtom2Number(1);
					entry_i.setAtom3Number(2);
				} else {
					entry_i.setAtom2Number(0);
					entry_i.setAtom3Number(2);
				}
			}
		}

		// compute bond lengths, bond angles and torsion angles from the references
		for (int k=1; k<coords.size(); k++) {
			Vector3D pos_k  = coords.get(k);
			ZMatrixEntry entry_k = entries[k];
			Vector3D pos_a = coords.get(entry_k.getAtomRef1() );
			Vector3D pos_b = coords.get(entry_k.getAtomRef2() );
			Vector3D pos_c = coords.get(entry_k.getAtomRef3() );

			Vector3D v1 = pos_k.subtract(pos_a);
			entry_k.setBondLength(v1.getNorm());

			if (k==1) continue;
			Vector3D v2 = pos_b.subtract(pos_a);
			// The angle lies between k-a and b-a, so it is the bond angle at the first reference.
			double angle = FastMath.toDegrees(Vector3D.angle(v1,v2));
			entry_k.setBondAngle(angle);

			if (k==2) continue;
			double torsion = CalcTorsionAngle(pos_k, pos_a, pos_b, pos_c);
			entry_k.setTorsionAngle(torsion);
		}

		// debug - summarize the results
		for (int i=0; i< entries.length; i++) {
			System.out.println("Entry "+i+" - " + entries[i].getAtomRef1() + " - " +
			 entries[i].getAtomRef2() + " - " + entries[i].getAtomRef3() + " - " +
			 entries[i].getBondLength() + " - " + entries[i].getBondAngle() + " - " + entries[i].getTorsionAngle());
		}

		// replace the references of entries with nearly linear bond angles
		for (int k=1; k<coords.size(); k++) {
			Vector3D pos_k  = coords.get(k);
			ZMatrixEntry entry_k = entries[k];
			double angle = FastMath.abs(entry_k.getBondAngle());

			// Angles at or below 5 or at or above 175 degrees leave the torsion poorly defined, so
			// only those entries are reworked.
			if ( angle > 5 && angle < 175) continue;

			boolean done = false;
			for (int a=0; a<k && !done; a++) {
				Vector3D pos_a = coords.get(a);

				for (int b=0; b<a && !done; b++) {
					Vector3D pos_b = coords.get(b);
					Vector3D v1 = pos_k.subtract(pos_a);
					Vector3D v2 = pos_b.subtract(pos_a);

					double ang = FastMath.abs(FastMath.toDegrees(Vector3D.angle(v1,v2)));
					// Pairs are rejected if they are again nearly linear or if k lies farther than
					// about 10 units from a (squared distance 99.999); the first accepted pair
					// ends both loops through done.
					if (ang < 5 || ang > 175 || v1.getNormSq() > 99.999) continue;

					int c=0;
					// Picks the lowest index below k other than a and b; when none exists c ends
					// equal to k.
					for (; c<k && (c == k || c==a || c==b ); c++);

					Vector3D pos_c = coords.get(c);
					double torsion = CalcTorsionAngle(pos_k, pos_a, pos_b, pos_c);

					// A non-finite torsion is stored as 180 degrees.
					if (!Double.isFinite(torsion)) torsion = 180d;

					entry_k.setAtom1Number(a);
					entry_k.setAtom2Number(b);
					entry_k.setAtom3Number(c);
					entry_k.setBondLength(v1.getNorm());
					entry_k.setBondAngle(FastMath.toDegrees(Vector3D.angle(v1,v2)));
					entry_k.setTorsionAngle(torsion);
					done = true;
				}
			}
		}

		// convert the atom references to one-based numbering
		for (ZMatrixEntry entry : entries) {
			// References shift by one here, so a zero-based reference 0 is returned as 1.
			entry.setAtom1Number(entry.getAtomRef1() + 1);
			entry.setAtom2Number(entry.getAtomRef2() + 1);
			entry.setAtom3Number(entry.getAtomRef3() + 1);
		}

		return entries;
	}

	/**
	 * Returns the a-b-c-d dihedral in degrees from atan2, so it lies between -180 and 180; it
	 * returns 0 when a cross-product norm product is below 0.001, which happens when three
	 * consecutive points are nearly collinear.
	 */
	private static double CalcTorsionAngle(Vector3D a, Vector3D b, Vector3D c, Vector3D d) {

		Vector3D b1 = a.subtract(b);
		Vector3D b2 = b.subtract(c);
		Vector3D b3 = c.subtract(d);

		Vector3D c1 = Vector3D.crossProduct(b1, b2);
		Vector3D c2 = Vector3D.crossProduct(b2, b3);
		Vector3D c3 = Vector3D.crossProduct(c1, c2);

		if (c1.getNorm() * c2.getNorm() < 0.001) return 0;

		double rb2 = FastMath.sqrt(Vector3D.dotProduct(b2, b2));
		Vector3D b2xb3 = Vector3D.crossProduct(b2, b3);
		Vector3D b1xb2 = Vector3D.crossProduct(b1, b2);
		// The torsion is computed as atan2 of |b2| b1·(b2×b3) and (b1×b2)·(b2×b3), and the result
		// is negated.
		double torsion = -FastMath.atan2(Vector3D.dotProduct(b1.scalarMultiply(rb2), b2xb3), Vector3D.dotProduct(b1xb2, b2xb3));

		return FastMath.toDegrees(torsion);
	}

	/**
	 * LinkedHashMap keeps insertion order, so each label lines up with the entry at the same index
	 * when the results are printed.
	 */
	public static void main(String[] args) {
		Map<String, Vector3D> coordinates = new LinkedHashMap<>();

		coordinates.put("O3", new Vector3D(-1.413, 0.772, 1.217));
		coordinates.put("O2", new Vector3D(-3.727, 0.595, 7.199));
		coordinates.put("O1", new Vector3D(-1.379, 2.045, 7.115));
		coordinates.put("N1", new Vector3D(-1.468, 3.551, 0.436));
		coordinates.put("C9", new Vector3D(-2.400, 4.314, -0.419));
		coordinates.put("C8", new Vector3D(-2.118, 2.967, 1.646));
		coordinates.put("C7", new Vector3D(-1.351, 1.794, 2.211));
		coordinates.put("C6", new Vector3D(-3.086, 0.614, 3.623));
		coordinates.put("C5", new Vector3D(-3.670, 0.342, 4.842));
		coordinates.put("C4", new Vector3D(-3.107, 0.860, 6.003));
		coordinates.put("C3", new Vector3D(-1.935, 1.623, 5.964));
		coordinates.put("C2", new Vector3D(-1.379, 1.880, 4.712));
		coordinates.put("C1", new Vector3D(-1.949, 1.395, 3.533));

		Set<String> atoms = coordinates.keySet();

		ZMatrixEntry[] entries = Molecule.CartesianToInternal(new ArrayList<>(coordinates.values()));
		int ne = 0;
		for (String atom : atoms) {
			System.out.println(atom + " " + entries[ne].getAtomRef1() + " " + entries[ne].getBondLength() +
			 " " + entries[ne].getAtomRef2() + " " + entries[ne].getBondAngle() + " " + entries[ne].getAtomRef3() + " "+entries[ne].getTorsionAngle());
			ne++;
		} 
	}
}
