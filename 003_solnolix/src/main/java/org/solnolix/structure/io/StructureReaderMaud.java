/*
 * Reads a tagged text stream line by line into a single Structure. The six cell lengths and angles
 * come from their tag lines, and each "_atom_site_label" line starts one atom. read() creates the
 * structure held in the field. processAtomBlock() then reads from the same reader up to the block
 * end, and the outer loop carries on after it. parseIntoDouble turns every numeric field into a
 * double, cutting off a "(...)" uncertainty or a "#" comment. The returned list holds exactly one
 * structure.
 */
package org.solnolix.structure.io;

import java.io.BufferedReader;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import org.solnolix.structure.structure.Atom;
import org.solnolix.structure.structure.Structure;

public class StructureReaderMaud extends StructureReader {

	public StructureReaderMaud(BufferedReader reader) {
		super(reader);
	}

	@Override
	public List<Structure> read() throws IOException {
		String line, value;
		double a, b, c;
		double alpha, beta, gamma;

		// The field is replaced on each read() call and must exist before the loop, since
		// processAtomBlock adds atoms to it.
		structure = new Structure(null);

		while ((line = getReader().readLine()) != null) {
			line = line.trim();

			if (line.startsWith("_cell_length_a")) {
				// Offset 14 is the length of "_cell_length_a", so value is the rest of the line.
				// For example, "_cell_length_a 5.43(2)" gives "5.43(2)", which parses to 5.43.
				value = line.substring(14).trim();
				a = parseIntoDouble(value);
				structure.getCell().setA(a);
			} else if (line.startsWith("_cell_length_b")) {
				value = line.substring(14).trim();
				b = parseIntoDouble(value);
				structure.getCell().setB(b);
			} else if (line.startsWith("_cell_length_c")) {
				value = line.substring(14).trim();
				c = parseIntoDouble(value);
				structure.getCell().setC(c);
			} else if (line.startsWith("_cell_angle_alpha")) {
				// Offset 17 is the length of "_cell_angle_alpha"; the beta branch uses 16 and the
				// gamma branch 17, each matching its own tag.
				value = line.substring(17).trim();
				alpha = parseIntoDouble(value);
				structure.getCell().setAlpha(alpha);
			} else if (line.startsWith("_cell_angle_beta")) {
				value = line.substring(16).trim();
				beta = parseIntoDouble(value);
				structure.getCell().setBeta(beta);
			} else if (line.startsWith("_cell_angle_gamma")) {
				value = line.substring(17).trim();
				gamma = parseIntoDouble(value);
				structure.getCell().setGamma(gamma);
			} else if (line.startsWith("_atom_site_label")) {
				// Lines read inside the atom block are consumed there and never reach this loop's
				// tag checks.
				processAtomBlock();
			}
		}

		ArrayList<Structure> structures = new ArrayList<Structure>();
		structures.add(this.structure);
		return structures;
	}

	/**
	 * Collects one atom's fields until "#end_subordinateObject" or end of input. Missing fields
	 * keep their defaults: symbol "C", occupancy 1 and coordinates 0. An atom is added even if the
	 * block had no fields.
	 */
	private void processAtomBlock() throws IOException {
		String value = null, symbol = "C";
		String line;
		double occupancy = 1, fract_x = 0, fract_y = 0, fract_z = 0;

		// Unlike read(), these lines are not trimmed, so a field tag only matches when it starts
		// at the first column.
		while ((line = getReader().readLine()) != null && !line.startsWith("#end_subordinateObject")) {
			if (line.startsWith("_atom_site_type_symbol")) {
				symbol = line.substring(22).trim();
			} else if (line.startsWith("_atom_site_occupancy")) {
				value = line.substring(20).trim();
				occupancy = parseIntoDouble(value);
			} else if (line.startsWith("_atom_site_fract_x")) {
				value = line.substring(18).trim();
				fract_x = parseIntoDouble(value);
			} else if (line.startsWith("_atom_site_fract_y")) {
				value = line.substring(18).trim();
				fract_y = parseIntoDouble(value);
			} else if (line.startsWith("_atom_site_fract_z")) {
				value = line.substring(18).trim();
				fract_z = parseIntoDouble(value);
			}
		}

		Atom atom = new Atom(structure, symbol, symbol, fract_x, fract_y, fract_z);
		// Occupancy is set after construction, so an atom whose block has no occupancy line keeps
		// 1.
		atom.setOccupancy(occupancy);
		this.structure.addComponent(atom);
	}

	private double parseIntoDouble(String value) {
		double returnVal = 0;
		// A leading dot gets a zero in front, so ".25" becomes "0.25" before parsing.
		if (value.charAt(0) == '.')
			value = "0" + value;
		// Everything from the first "(" is dropped, then everything from the first "#". For
		// example, "0.123(4) # x" becomes "0.123".
		int bracketIndex = value.indexOf("(");
		if (bracketIndex != -1)
			value = value.substring(0, bracketIndex);
		int hashIndex = value.indexOf("#");
		if (hashIndex != -1)
			value = value.substring(0, hashIndex);
		try {
			returnVal = Double.parseDouble(value);
		} catch (Exception e) {
			// unparsable values are read as zero
		}
		return returnVal;
	}
	
	/**
	 * Holds the structure that the current read() call is building; processAtomBlock adds atoms to
	 * it.
	 */
	private Structure structure;
}
