/*
 * Writes a valid and an invalid Z-matrix file and loads each into one structure through the
 * LoadMolecule command. Each file dialog is answered with UI.answerFileDialog. The invalid load
 * must end in an error dialog and add nothing. The one molecule from the valid file is then
 * checked for its atom labels, bond length and bond angle.
 */
package com.cynerio.RCP.handlers.ProjectView;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;

import org.apache.commons.math3.geometry.euclidean.threed.Vector3D;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;
import org.solnolix.core.base.IBase;
import org.solnolix.rcp.UI;
import org.solnolix.structure.structure.Atom;
import org.solnolix.structure.structure.Molecule;
import org.solnolix.structure.structure.Structure;

import com.cynerio.diffraction.Phase;
import com.cynerio.diffraction.Sample;

/** Load a molecule from a Z-matrix file into the selected structure. */
class LoadMoleculeUITest {

	@Test
	void waterFromZMatrix(@TempDir Path dir) throws Exception {
		// a title line, then one atom a row: symbol, atom and distance, atom and angle, atom and
		// torsion, the unused ones 0 (a row of the symbol alone would be taken as a title)
		Path water = Files.writeString(dir.resolve("water.zmatrix"), """
				# water
				water
				O  0 0.0  0 0.0    0 0.0
				H1 1 0.96 0 0.0    0 0.0
				H2 1 0.96 2 104.5  0 0.0
				""");
		// "Xx" is no element symbol; loading this row ends in the I/O error dialog.
		Path wrong = Files.writeString(dir.resolve("wrong.zmatrix"), "Xx 0 0 0 0 0 0\n");
		Sample sample = ProjectViewUI.defaultProject();
		Structure structure = UI.sync(() -> {
			Phase phase = new Phase();
			sample.addPhase(phase, true);
			// a 10 Å cubic cell, through which the positions are turned into the orthogonal
			// coordinates checked below.
			phase.structure.getCell().setA(10);
			phase.structure.getCell().setB(10);
			phase.structure.getCell().setC(10);
			return phase.structure;
		});

		ProjectViewUI.select(structure);
		UI.executeLater("LoadMolecule.command", null);
		UI.answerFileDialog(water.toString());
		// selected again so the second command targets the same structure.
		ProjectViewUI.select(structure);
		UI.executeLater("LoadMolecule.command", null);
		UI.answerFileDialog(wrong.toString());
		UI.press(UI.waitForShell("I/O error while reading input"), "OK");

		UI.sync(() -> {
			// a single component: the molecule from the water file, with nothing added by the
			// failed load.
			assertEquals(1, structure.getComponentList().size());
			Molecule molecule = (Molecule) structure.getComponentList().get(0);
			assertEquals(structure, molecule.getParent());
			List<Atom> atoms = structure.getAtomListASU();
			assertEquals(List.of("O", "H1", "H2"), atoms.stream().map(IBase::getLabel).toList());
			Vector3D o = atoms.get(0).getCoordinatesOrthogonal();
			Vector3D h1 = atoms.get(1).getCoordinatesOrthogonal().subtract(o);
			Vector3D h2 = atoms.get(2).getCoordinatesOrthogonal().subtract(o);
			// the H2 row gives a distance of 0.96 to atom 1 (O) and an angle of 104.5° with atom 2
			// (H1), so both are measured from O.
			assertEquals(0.96, h2.getNorm(), 1e-9);
			// Vector3D.angle returns radians, hence the conversion.
			assertEquals(104.5, Math.toDegrees(Vector3D.angle(h1, h2)), 1e-9);
			return null;
		});
	}
}
