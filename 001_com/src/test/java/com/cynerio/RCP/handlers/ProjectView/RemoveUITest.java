/*
 * Exercises three remove commands from the Project view: structure atoms, phases, and a sample
 * that the active analysis links to. Each test starts from ProjectViewUI.defaultProject and
 * selects nodes with ProjectViewUI.select. It starts the command with UI.executeLater so that the
 * test thread stays free to answer the modal dialogs, and then checks the model on the UI thread.
 * The second test checks that Cancel on the first question leaves the project and the analysis
 * link unchanged.
 */
package com.cynerio.RCP.handlers.ProjectView;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.Arrays;
import java.util.List;

import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.Shell;
import org.junit.jupiter.api.Test;
import org.solnolix.core.base.IBase;
import org.solnolix.rcp.UI;
import org.solnolix.structure.structure.Atom;
import org.solnolix.structure.structure.Structure;

import com.cynerio.base.Project;
import com.cynerio.diffraction.Phase;
import com.cynerio.diffraction.PowderDiffractionAnalysis;
import com.cynerio.diffraction.Sample;

/** Remove structure components, phases and (linked) nodes, each after a confirmation. */
class RemoveUITest {

	@Test
	void removeComponentsPhaseAndLinkedSample() {
		Sample sample = ProjectViewUI.defaultProject();
		// Both phases are added, but only the first (Quartz) gets atoms Si1, O1 and O2; the list
		// is copied, so later removals don't change what the test compares against.
		List<Phase> phases = UI.sync(() -> {
			for (String label : new String[] { "Quartz", "Calcite" }) {
				Phase phase = new Phase();
				phase.setLabel(label);
				sample.addPhase(phase, true);
			}
			Structure quartz = sample.phases.get(0).structure;
			quartz.addComponent(new Atom(quartz, "Si", "Si1"));
			quartz.addComponent(new Atom(quartz, "O", "O1"));
			quartz.addComponent(new Atom(quartz, "O", "O2"));
			return List.copyOf(sample.phases);
		});
		Structure quartz = phases.get(0).structure;

		List<Atom> atoms = UI.sync(quartz::getAtomListASU);
		// Selecting the first and third atoms (Si1 and O2) leaves O1 as the only atom checked for
		// below.
		ProjectViewUI.select(atoms.get(0), atoms.get(2));
		UI.executeLater("RemoveStructureComponent.command", null);
		UI.press(UI.waitForShell("Confirm deletion"), "OK");
		// a cancelled removal keeps the phase
		ProjectViewUI.select(phases.get(1));
		UI.executeLater("RemovePhase.command", null);
		UI.press(UI.waitForShell("Confirm removal"), "Cancel");
		// Cancel must leave both phases in the sample.
		assertEquals(2, UI.sync(() -> sample.phases.size()));
		ProjectViewUI.select(phases.get(1));
		UI.executeLater("RemovePhase.command", null);
		UI.press(UI.waitForShell("Confirm removal"), "OK");

		UI.sync(() -> {
			assertEquals(List.of("O1"), quartz.getAtomListASU().stream().map(IBase::getLabel).toList());
			assertEquals(List.of(phases.get(0)), sample.phases);
			return null;
		});

		// the sample is linked from the analysis: a second question, then the link is cleared
		ProjectViewUI.select(sample);
		UI.executeLater("RemoveNode.command", null);
		UI.press(UI.waitForShell("Confirm removal"), "OK");
		UI.press(UI.waitForShell("Linked objects found"), "OK");
		UI.sync(() -> {
			// After both answers, the sample is gone from the project's nodes, and the active
			// analysis no longer points to any sample.
			assertFalse(Project.getInstance().getNodes().contains(sample));
			assertNull(((PowderDiffractionAnalysis) Project.getInstance().getActiveAnalysis()).getSample());
			return null;
		});
	}

	@Test
	void cancelKeepsTheLinkedSample() {
		Sample sample = ProjectViewUI.defaultProject();
		ProjectViewUI.select(sample);
		UI.executeLater("RemoveNode.command", null);
		UI.press(UI.waitForShell("Confirm removal"), "Cancel");
		// the cancel decides: a question about the links, should one still come, is answered OK
		UI.pause(1000);
		// All shells are scanned once for a visible one with this title, instead of using
		// waitForShell, because this dialog may never appear.
		Shell linked = UI.sync(() -> Arrays.stream(Display.getDefault().getShells())
				.filter(s -> s.isVisible() && "Linked objects found".equals(s.getText())).findFirst().orElse(null));
		if (linked != null) {
			UI.press(linked, "OK");
		}
		UI.sync(() -> {
			// Both the node list and the analysis' reference to the very same sample object must
			// be intact.
			assertTrue(Project.getInstance().getNodes().contains(sample), "sample in the project");
			assertSame(sample, ((PowderDiffractionAnalysis) Project.getInstance().getActiveAnalysis()).getSample(), "sample of the analysis");
			return null;
		});
	}
}
