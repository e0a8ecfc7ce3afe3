/*
 * Builds a halite phase with two atoms and a bond, then copies, pastes, cuts and pastes it through
 * the Project view's commands. Each command acts on the current selection, so a select comes
 * before each one, and model reads and writes go through UI.sync. Paste enablement is checked with
 * nothing copied, with a target that takes no phase, and right after a paste. The pasted copy is
 * then compared with the original field by field. The cut and paste at the end must move that same
 * copy into the second sample, not duplicate it.
 */
package com.cynerio.RCP.handlers.ProjectView;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotSame;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.List;

import org.junit.jupiter.api.Test;
import org.solnolix.rcp.UI;
import org.solnolix.structure.structure.Atom;
import org.solnolix.structure.structure.Bond;
import org.solnolix.structure.structure.Structure;

import com.cynerio.base.Project;
import com.cynerio.diffraction.Phase;
import com.cynerio.diffraction.Sample;

/**
 * Copy a phase and paste it into its sample, then cut the copy and paste it into another
 * sample. Paste waits for a clipboard the target takes; Link stays disabled (its handler only
 * prints what it could link).
 */
class ClipboardUITest {

	@Test
	void copyPasteThenCutPaste() {
		Sample sample = ProjectViewUI.defaultProject();
		// a second sample from the project's factory, added as a node so the cut copy has
		// somewhere else to go.
		Sample other = UI.sync(() -> {
			Sample second = (Sample) Project.getInstance().createBase("Sample");
			Project.getInstance().addNode(second);
			return second;
		});
		Phase halite = UI.sync(() -> {
			Phase phase = new Phase();
			phase.setLabel("Halite");
			Structure structure = phase.structure;
			structure.setHallSymbol("-F 4 2 3");
			structure.getCell().setA(5.64);
			structure.getCell().setB(5.64);
			structure.getCell().setC(5.64);
			Atom na = new Atom(structure, "Na", "Na1", 0, 0, 0);
			Atom cl = new Atom(structure, "Cl", "Cl1", 0.5, 0, 0);
			structure.addComponent(na);
			structure.addComponent(cl);
			// a bond between the two atoms, so the copy can be checked for a bond between its own
			// atoms.
			structure.addComponent(new Bond(structure, na, cl));
			sample.addPhase(phase, true);
			return phase;
		});

		ProjectViewUI.select(halite);
		// nothing has been copied yet.
		assertFalse(ProjectViewUI.enabled("PasteObject.command"));
		UI.execute("CopyObject.command", null);
		// a data set takes no phase
		ProjectViewUI.select(Project.getInstance().getDataSet());
		assertFalse(ProjectViewUI.enabled("PasteObject.command"));
		assertFalse(ProjectViewUI.enabled("LinkObject.command"));
		ProjectViewUI.select(sample);
		UI.execute("PasteObject.command", null);
		// the test expects Paste to be disabled again once the clipboard has been pasted.
		assertFalse(ProjectViewUI.enabled("PasteObject.command"));

		// the copy is appended after the original, at index 1.
		Phase copy = UI.sync(() -> sample.phases.get(1));
		UI.sync(() -> {
			assertNotSame(halite, copy);
			Structure structure = copy.structure;
			assertNotSame(halite.structure, structure);
			assertEquals("Halite", copy.getLabel());
			assertEquals("-F 4 2 3", structure.getHallSymbol());
			assertEquals(5.64, structure.getCell().getA(), 1e-12);
			// the copy has the symmetry of its Hall symbol: 4 formula units in the cell
			assertEquals(halite.structure.getDensity(), structure.getDensity(), 1e-12);
			List<Atom> atoms = structure.getAtomListASU();
			Bond bond = structure.getBondListASU().get(0);
			// the atoms come from the copy's structure, so the bond must refer to the copied atoms
			// and not the original ones.
			assertTrue(bond.contains(atoms.get(0)) && bond.contains(atoms.get(1)), "bond between the copied atoms");
			return null;
		});

		ProjectViewUI.select(copy);
		UI.execute("CutObject.command", null);
		ProjectViewUI.select(other);
		UI.execute("PasteObject.command", null);
		UI.sync(() -> {
			// the original stays in the first sample and the copy is gone from it.
			assertEquals(List.of(halite), sample.phases);
			assertEquals(List.of(copy), other.phases);
			// the same copy object now hangs under the second sample, so the cut moved it.
			assertSame(other, copy.getParentNode());
			return null;
		});
	}
}
