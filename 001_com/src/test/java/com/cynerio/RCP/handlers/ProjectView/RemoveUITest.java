package com.cynerio.RCP.handlers.ProjectView;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;

import java.util.List;

import org.junit.jupiter.api.Test;
import org.solnolix.core.base.IBase;
import org.solnolix.rcp.UI;
import org.solnolix.structure.structure.Atom;
import org.solnolix.structure.structure.Structure;

import com.cynerio.base.Project;
import com.cynerio.diffraction.Phase;
import com.cynerio.diffraction.PowderDiffractionAnalysis;
import com.cynerio.diffraction.Sample;

/** Job 35: remove structure components, phases and (linked) nodes, each after a confirmation. */
class RemoveUITest {

	@Test
	void removeComponentsPhaseAndLinkedSample() {
		Sample sample = ProjectViewUI.defaultProject();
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
		ProjectViewUI.select(atoms.get(0), atoms.get(2));
		UI.executeLater("RemoveStructureComponent.command", null);
		UI.press(UI.waitForShell("Confirm deletion"), "OK");
		// a cancelled removal keeps the phase
		ProjectViewUI.select(phases.get(1));
		UI.executeLater("RemovePhase.command", null);
		UI.press(UI.waitForShell("Confirm removal"), "Cancel");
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
			assertFalse(Project.getInstance().getNodes().contains(sample));
			assertNull(((PowderDiffractionAnalysis) Project.getInstance().getActiveAnalysis()).getSample());
			return null;
		});
	}
}
