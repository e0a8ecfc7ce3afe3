/*
 * Runs Export structure first on a sample, which is refused with a warning. It then runs it on the
 * quartz structure once for each filter index stored in the preference, letting the file dialog
 * add the extension. The CIF and PDB files are read back and compared with the model, and the
 * script is checked for its cell, its space group and one site.
 */
package com.cynerio.RCP.handlers;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.BufferedReader;
import java.io.FileReader;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;
import org.solnolix.rcp.UI;
import org.solnolix.structure.io.StructureReaderFactory;
import org.solnolix.structure.structure.Atom;
import org.solnolix.structure.structure.Structure;

import com.cynerio.base.RecentProjects;
import com.cynerio.diffraction.Sample;

/** Export structure... writes CIF, PDB and a CCTBX script, as the file dialog's filter picks. */
class ExportStructureUITest {

	@Test
	void writesEachFormatAndTheFilesReadBack(@TempDir Path dir) throws Exception {
		Sample sample = StructureUI.project(StructureUI.QUARTZ);
		Structure quartz = sample.phases.get(0).structure;
		// a sample is no structure
		StructureUI.select(sample);
		UI.executeLater("ExportStructure.command", null);
		UI.press(UI.waitForShell("Warning"), "OK");

		// Index i of this array is the filter index stored before each export: 0 for CIF, 1 for
		// PDB, 2 for the script.
		String[] extensions = { "cif", "pdb", "py" };
		for (int i = 0; i < extensions.length; i++) {
			// the filter chosen last time: the file gets its extension
			RecentProjects.getInstance().setPreference("StructureFilePath.ext", Integer.toString(i));
			StructureUI.select(quartz);
			UI.executeLater("ExportStructure.command", null);
			// names that start alike would let the dialog complete one to the other
			UI.answerFileDialog(dir.resolve(extensions[i] + "-quartz").toString());
			StructureUI.waitForFile(dir.resolve(extensions[i] + "-quartz." + extensions[i]));
		}
		// A pause after the last file has appeared and before any file is read.
		UI.pause(500);
		// Resets the filter to 0 (CIF) after the loop has left it at 2.
		RecentProjects.getInstance().setPreference("StructureFilePath.ext", "0");
		assertSameStructure(quartz, read(dir.resolve("cif-quartz.cif")), 1e-6);
		// PDB stores coordinates with fewer decimals than CIF, hence the looser tolerance.
		assertSameStructure(quartz, read(dir.resolve("pdb-quartz.pdb")), 1e-3);
		String script = Files.readString(dir.resolve("py-quartz.py"));
		assertTrue(script.contains("unit_cell=\"4.9134, 4.9134, 5.4052, 90.0, 90.0, 120.0\""), script);
		assertTrue(script.contains("space_group_symbol=\"P 32 2 1\""), script);
		assertTrue(script.contains("label=\"O1\", site=(0.4135, 0.2669, 0.785767)"), script);
	}

	private static Structure read(Path file) throws Exception {
		try (BufferedReader in = new BufferedReader(new FileReader(file.toFile()))) {
			// The reader is picked from the file's content, and each file must hold exactly one
			// structure.
			List<Structure> structures = StructureReaderFactory.createReader(in).read();
			assertEquals(1, structures.size(), file.toString());
			return structures.get(0);
		}
	}

	/**
	 * Compares the Hall symbol, a, c and gamma, then the asymmetric-unit atoms pair by pair in
	 * list order, by label and by the distance between their fractional coordinates.
	 */
	private static void assertSameStructure(Structure expected, Structure actual, double delta) {
		assertEquals(expected.getHallSymbol(), actual.getHallSymbol());
		assertEquals(expected.getCell().getA(), actual.getCell().getA(), delta);
		assertEquals(expected.getCell().getC(), actual.getCell().getC(), delta);
		assertEquals(expected.getCell().getGamma(), actual.getCell().getGamma(), delta);
		List<Atom> atoms = expected.getAtomListASU();
		assertEquals(atoms.size(), actual.getAtomListASU().size());
		for (int i = 0; i < atoms.size(); i++) {
			Atom atom = actual.getAtomListASU().get(i);
			assertEquals(atoms.get(i).getLabel(), atom.getLabel());
			assertEquals(0, atoms.get(i).getCoordinatesFractional().distance(atom.getCoordinatesFractional()), delta, atom.getLabel());
		}
	}
}
