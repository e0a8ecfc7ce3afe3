/*
 * Creates phases, atoms and a fragment through the Project view's context commands, each answered
 * in a label dialog through the ProjectViewUI helpers. A duplicate phase label must keep OK
 * disabled, and Cancel then adds nothing. A fragment over atoms of two structures must be refused.
 * A fragment over a structure's own atoms becomes its only top-level component and the parent of
 * those atoms.
 */
package com.cynerio.RCP.handlers.ProjectView;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertSame;

import java.util.List;

import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Shell;
import org.junit.jupiter.api.Test;
import org.solnolix.core.base.IBase;
import org.solnolix.rcp.UI;
import org.solnolix.structure.structure.Atom;
import org.solnolix.structure.structure.Fragment;
import org.solnolix.structure.structure.Structure;

import com.cynerio.diffraction.Phase;
import com.cynerio.diffraction.Sample;

/** New phase, atom and fragment from the Project view's context menu. */
class NewStructureObjectsUITest {

	@Test
	void newPhasesAtomsAndFragment() {
		Sample sample = ProjectViewUI.defaultProject();
		for (String label : new String[] { "Quartz", "Calcite" }) {
			ProjectViewUI.select(sample);
			UI.executeLater("NewPhase.command", null);
			ProjectViewUI.answerLabel("Add new phase", label);
		}
		// a label already taken keeps OK disabled
		ProjectViewUI.select(sample);
		UI.executeLater("NewPhase.command", null);
		// typeLabel fills in the label without confirming and returns the dialog so its OK button
		// can be inspected.
		Shell dialog = ProjectViewUI.typeLabel("Add new phase", "Quartz");
		assertFalse(UI.sync(() -> ((Button) UI.find(dialog, c -> c instanceof Button && "OK".equals(((Button) c).getText()))).isEnabled()));
		UI.press(dialog, "Cancel");
		// Cancel left the two phases alone, with no second "Quartz".
		assertEquals(List.of("Quartz", "Calcite"), UI.sync(() -> sample.phases.stream().map(Phase::getLabel).toList()));

		Structure quartz = sample.phases.get(0).structure;
		for (String label : new String[] { "Si1", "O1" }) {
			ProjectViewUI.select(quartz);
			UI.executeLater("NewAtom.command", null);
			ProjectViewUI.answerLabel("Add new atom", label);
		}
		List<Atom> atoms = UI.sync(quartz::getAtomListASU);
		assertEquals(List.of("Si1", "O1"), atoms.stream().map(IBase::getLabel).toList());

		// components of two structures have no common parent
		Atom other = UI.sync(() -> {
			// an atom in the other phase's structure.
			Atom atom = new Atom(sample.phases.get(1).structure, "Ca", "Ca1");
			sample.phases.get(1).structure.addComponent(atom);
			return atom;
		});
		// one atom from each structure, which ends in the "Unable to build fragment" dialog.
		ProjectViewUI.select(atoms.get(0), other);
		UI.executeLater("NewFragment.command", null);
		UI.press(UI.waitForShell("Unable to build fragment"), "OK");

		ProjectViewUI.select(atoms.toArray());
		UI.executeLater("NewFragment.command", null);
		ProjectViewUI.answerLabel("Add new fragment", "SiO");
		UI.sync(() -> {
			// the atoms now sit inside the fragment, so it is the structure's one component.
			assertEquals(1, quartz.getComponentList().size());
			Fragment fragment = (Fragment) quartz.getComponentList().get(0);
			assertEquals("SiO", fragment.getLabel());
			// the fragment keeps the atoms in their selection order.
			assertEquals(atoms, fragment.getComponentList());
			assertSame(fragment, atoms.get(0).getParent());
			return null;
		});
	}
}
