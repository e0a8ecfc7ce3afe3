/*
 * Reads a Z-matrix into one Structure that holds a single Molecule. Each accepted row gives an
 * element label, then pairs of a reference atom and a value: distance, angle and torsion. Row n
 * (from zero) reads min(n, 3) such pairs. References are turned from 1-based to 0-based, with -1
 * meaning none. Bad numbers, unknown elements and rows with the wrong token count raise
 * IOException.
 */
package org.solnolix.structure.io;

import java.io.BufferedReader;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.StringTokenizer;

import org.solnolix.structure.structure.Atom;
import org.solnolix.structure.structure.ChemicalElement;
import org.solnolix.structure.structure.Molecule;
import org.solnolix.structure.structure.PeriodicTable;
import org.solnolix.structure.structure.Structure;
import org.solnolix.structure.structure.ZMatrixEntry;

public class StructureReaderZMatrix extends StructureReader {

	public StructureReaderZMatrix(BufferedReader input) {
		super(input);

	}

	@Override
	public List<Structure> read() throws IOException {
		String line;

		List<Structure> structures = new ArrayList<Structure>();
		Structure structure = new Structure(null);
		Molecule molecule = new Molecule(structure);

		int cnt = 0;

		try {
			while ((line = getReader().readLine()) != null) {
				if (line.startsWith("#")) // skip commented lines
					continue;

				// Tokens are separated by tabs, spaces, commas or semicolons.
				StringTokenizer tokenizer = new StringTokenizer(line, "\t ,;");
				int fields = tokenizer.countTokens();
				// Blank lines are skipped, and a one-token line is taken as a title at any position.
				if (fields <= 1) // skip blank or non-commented title line
					continue;

				// A row needs at least min(2·cnt+1, 7) tokens and at most 8. For example, the
				// third row (cnt 2) needs at least 5. One-token lines were already skipped, so the
				// first row needs a second token. Tokens beyond those read are ignored.
				if((fields < Math.min(cnt * 2 + 1, 7)) || (fields > 8))
					throw new IOException("Unsupported Z-Matrix format!");

				String label = "";
				int a1 = -1;
				double dist = 0.0;
				int a2 = -1;
				double angle = 0.0;
				int a3 = -1;
				double torsion = 0.0;

				if (cnt == 0) {
					label = tokenizer.nextToken();
				} else if (cnt == 1) {
					label = tokenizer.nextToken();
					// Subtracting one turns the 1-based reference into an index, so "2" becomes 1;
					// a reference of 0 gives -1.
					a1 = Integer.valueOf(tokenizer.nextToken()).intValue() - 1;
					dist = Double.valueOf(tokenizer.nextToken());
				} else if (cnt == 2) {
					label = tokenizer.nextToken();
					a1 = Integer.valueOf(tokenizer.nextToken()).intValue() - 1;
					dist = Double.valueOf(tokenizer.nextToken());
					a2 = Integer.valueOf(tokenizer.nextToken()).intValue() - 1;
					angle = Double.valueOf(tokenizer.nextToken());
				} else {
					label = tokenizer.nextToken();
					a1 = new Integer(tokenizer.nextToken()).intValue() - 1;
					dist = new Double(tokenizer.nextToken()).doubleValue();
					a2 = new Integer(tokenizer.nextToken()).intValue() - 1;
					angle = new Double(tokenizer.nextToken()).doubleValue();
					a3 = new Integer(tokenizer.nextToken()).intValue() - 1;
					torsion = new Double(tokenizer.nextToken()).doubleValue();
				}

				// The label must parse as an element; it is also kept as the atom's label.
				ChemicalElement element = PeriodicTable.parseElement(label);
				if (element == null)
					throw new IOException("Unrecognized element symbol while reading z-matrix format: " + label);

				Atom atomRef = new Atom(molecule, element.getSymbol(), label);
				molecule.addEntry(atomRef, new ZMatrixEntry(molecule, element.getSymbol(), a1, a2, a3, dist, angle, torsion));

				// cnt counts only accepted rows and decides which layout the next row must have.
				cnt++;
			}
		} catch (NumberFormatException nfe) {
			// Number errors from any row are rethrown as IOException with the parser's message.
			throw new IOException("Error while reading z-matrix format: " + nfe.getMessage());
		}
		structure.addComponent(molecule);
		structures.add(structure);

		return structures;
	}
}
