/*
 * Reads fixed-column PDB records into one Structure. CRYST1 sets the cell and, when its space
 * group symbol is recognised, the Hall symbol. ATOM and HETATM lines create atoms at orthogonal
 * coordinates, indexed by serial number. CONECT lines bond the first listed atom to each later one
 * through that index, so a CONECT line only links atoms whose records came before it. Bonds are
 * gathered in a set and added to the structure after the scan. HEADER and COMPND set the label,
 * and COMPND wins when both appear.
 */
package org.solnolix.structure.io;

import java.io.BufferedReader;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.StringTokenizer;

import org.apache.commons.math3.geometry.euclidean.threed.Vector3D;
import org.solnolix.structure.structure.Atom;
import org.solnolix.structure.structure.Bond;
import org.solnolix.structure.structure.ChemicalElement;
import org.solnolix.structure.structure.PeriodicTable;
import org.solnolix.structure.structure.SpaceGroup;
import org.solnolix.structure.structure.Structure;

public class StructureReaderPDB extends StructureReader {

	public StructureReaderPDB(BufferedReader reader) {
		super(reader);
	}

	/*
	 * Processing PDB files
	 */
	@Override
	public List<Structure> read() throws IOException {
		String line;

		Structure structure = new Structure(null);

		// Atom
		HashMap<Integer, Atom> AtomMap = new HashMap<Integer, Atom>();


		HashSet<Bond> BondSet = new HashSet<Bond>();

		String header = null;
		String compound = null;

		while ((line = getReader().readLine()) != null) {
			String command;

			try {
				// A line shorter than six characters throws here and is skipped. Otherwise the
				// record name is columns 1-6 trimmed, so "ATOM  " becomes "ATOM".
				command = line.substring(0, 6).trim();
			} catch (StringIndexOutOfBoundsException e) {
				continue;
			}

			// --------------------------------------------------------------------
			// Header

			if (command.equalsIgnoreCase("HEADER")) {
				// A later HEADER line replaces an earlier one; COMPND below works the same way.
				header = line.substring(7).trim();
			}

			if (command.equalsIgnoreCase("COMPND")) {
				compound = line.substring(7).trim();
			}

			// --------------------------------------------------------------------
			// PDB data

			// CRYST1
			if (command.equalsIgnoreCase("CRYST1")) {
				// The cell is read from fixed columns: a, b and c from eight-character fields at
				// indexes 7, 16 and 25, and the angles from six-character fields at 34, 41 and 48.
				double a = Double.valueOf(line.substring(7, 15));
				double b = Double.valueOf(line.substring(16, 24));
				double c = Double.valueOf(line.substring(25, 33));
				double alpha = Double.valueOf(line.substring(34, 40));
				double beta = Double.valueOf(line.substring(41, 47));
				double gamma = Double.valueOf(line.substring(48, 54));

				// The symbol runs from index 55 to at most 66, clipped to the line length so
				// shorter CRYST1 lines still give a symbol.
				String sg_symbol = line.substring(55, Math.min(line.length(), 66)).trim();

				structure.getCell().setA(a);
				structure.getCell().setB(b);
				structure.getCell().setC(c);
				structure.getCell().setAlpha(alpha);
				structure.getCell().setBeta(beta);
				structure.getCell().setGamma(gamma);

				System.out.println("space group: " + sg_symbol);
				SpaceGroup space_group = SpaceGroup.fromSymbol(sg_symbol);
				// When the symbol gives no space group, the Hall symbol is left unchanged.
				if (space_group != null) {
					structure.setHallSymbol(space_group.hall());
				}
			}

			// ATOM/HETATM
			if (command.equalsIgnoreCase("ATOM") || command.equalsIgnoreCase("HETATM")) {
				// .. parse properties string
				String snumb = line.substring(6, 11).trim();
				// The serial number is the map key. A repeated serial replaces the earlier map
				// entry, but both atoms stay in the structure.
				int anumber = Integer.parseInt(snumb);
				String atom_name = line.substring(12, 17).trim();
				String symbol = atom_name;
				// The coordinates are three eight-character fields at indexes 30, 38 and 46.
				double x = Double.parseDouble(line.substring(30, 38));
				double y = Double.parseDouble(line.substring(38, 46));
				double z = Double.parseDouble(line.substring(46, 54));
				double occ = 1.0;

				// Occupancy and the element columns are read only from lines of at least 78
				// characters. Shorter lines use the atom name as the symbol, with occupancy 1.
				if(line.length() >= 78)
				{
					occ = Double.parseDouble(line.substring(55, 60));
					symbol = line.substring(76, 78);
				}
				ChemicalElement element = PeriodicTable.parseElement(symbol);
				// An unrecognised symbol ends this line's handling, so the atom is neither indexed
				// nor added, and later CONECT references to it are treated as unknown.
				if (element == null) {
					getWarnings().add("Unrecognized atom type: " + symbol + " - skipping");
					continue;
				}
				Atom atom = new org.solnolix.structure.structure.Atom(structure, element.getSymbol());
				atom.setLabel(atom_name);
				atom.setOccupancy(occ);
				Vector3D orthoCoord = new Vector3D(x, y, z);
				atom.setCoordinatesOrthogonal(orthoCoord);

				// .. add atom to hashmap
				AtomMap.put(new Integer(anumber), atom);

				structure.addComponent(atom);
			}

			// (CONECT) - bonds between atoms
			if (command.equalsIgnoreCase("CONECT")) {
				// The line is split on tabs and spaces, and the first token is the record name.
				// Serial 0 is skipped. An unknown serial before any known atom abandons the line,
				// while unknown serials after that are skipped. For example, "CONECT 1 2 3" with
				// all three known gives bonds 1-2 and 1-3.
				ArrayList<Atom> AtomBondArray = new ArrayList<Atom>();

				StringTokenizer bondst = new StringTokenizer(line, "\t ");
				bondst.nextToken(); // Remove "CONECT" string

				// .. parse atom array
				while (bondst.hasMoreTokens()) {
					String atomstr = bondst.nextToken();

					int anumber = Integer.parseInt(atomstr);
					if (anumber == 0) {
						continue;
					}

					Atom atemp = AtomMap.get(new Integer(anumber));
					if (atemp == null) {
						if (AtomBondArray.isEmpty()) {
							break;
						}
						continue;
					}
					AtomBondArray.add(atemp);

				}

				// With fewer than two known atoms there is nothing to bond.
				if (AtomBondArray.size() < 2) {
					continue;
				}

				// .. add Bond to Set
				Atom atom0 = AtomBondArray.get(0);

				for (int i = 1; i < AtomBondArray.size(); i++) {
					// The set drops a new bond only when Bond's equals and hashCode match one
					// already present.
					BondSet.add(new Bond(structure, atom0, AtomBondArray.get(i)));

				}
			}

			// (MODEL) - model
			if (command.equalsIgnoreCase("MODEL")) {}

			// (ENDMDL) - end of model
			if (command.equalsIgnoreCase("ENDMDL")) {}


			// (END) - end of structure
			if (command.equalsIgnoreCase("END")) {}

		}
		// add bond
		for (Iterator<Bond> bond_iter = BondSet.iterator(); bond_iter.hasNext();) {
			// Bonds are added only after every atom has been added.
			structure.addComponent(bond_iter.next());
		}

		// setup structure label
		if (header != null) {
			structure.setLabel(header);
		}

		if (compound != null) {
			// COMPND is applied after HEADER, so it overrides the header label.
			structure.setLabel(compound);
		}

		List<Structure> structures = new ArrayList<Structure>();
		// MODEL and ENDMDL do nothing, so every model's atoms end up in this one structure.
		structures.add(structure);
		return structures;
	}
}
