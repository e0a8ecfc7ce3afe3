/*
 * Sets the structure-factors mode of phases through the platform's radio-state command parameter
 * and checks that it reaches just the selected phases. With NaCl and quartz in the project, it
 * sets Atomic structure on NaCl alone, then Unit cell on both, then Peaks list on NaCl only. The
 * last quartz assertion shows that an unselected phase keeps its mode. Between these steps it
 * checks that the StructureFactors command is refused for a bare structure.
 */
package com.cynerio.RCP.handlers.ProjectView;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertInstanceOf;
import static org.junit.jupiter.api.Assertions.assertThrows;

import java.util.Map;

import org.eclipse.core.commands.NotEnabledException;
import org.junit.jupiter.api.Test;
import org.solnolix.rcp.UI;
import org.solnolix.structure.structure.Structure.StructureMode;

import com.cynerio.RCP.handlers.StructureUI;
import com.cynerio.diffraction.Phase;
import com.cynerio.diffraction.Sample;

/** Structure factors mode (Project view context menu of phases) sets the mode of the selected phases. */
class StructureFactorsModeUITest {

	@Test
	void modeOfSelectedPhasesFollowsTheRadioItem() {
		Sample sample = StructureUI.project(StructureUI.NACL, StructureUI.QUARTZ);
		Phase nacl = sample.phases.get(0);
		Phase quartz = sample.phases.get(1);
		StructureUI.select(nacl);
		// Puts NaCl into a known mode before the two-phase selection.
		mode("Atomic structure");

		StructureUI.select(nacl, quartz);
		mode("Unit cell");
		assertEquals(StructureMode.UNIT_CELL, UI.sync(nacl::getStructureMode));
		assertEquals(StructureMode.UNIT_CELL, UI.sync(quartz::getStructureMode));
		// no atomic structure: no structure factors
		StructureUI.select(nacl.structure);
		// UI.execute reports a disabled command as an IllegalStateException whose cause is the
		// platform's NotEnabledException.
		IllegalStateException e = assertThrows(IllegalStateException.class, () -> UI.execute("StructureFactors.command", null));
		assertInstanceOf(NotEnabledException.class, e.getCause());

		StructureUI.select(nacl);
		mode("Peaks list");
		assertEquals(StructureMode.PEAKS_LIST, UI.sync(nacl::getStructureMode));
		assertEquals(StructureMode.UNIT_CELL, UI.sync(quartz::getStructureMode));
		mode("Atomic structure");
		assertEquals(StructureMode.ATOMIC_STRUCTURE, UI.sync(nacl::getStructureMode));
	}

	private static void mode(String state) {
		// The radio-state parameter carries the label of the radio item to pick, as the menu
		// passes it.
		UI.execute("StructureFactorsMode.command", Map.of("org.eclipse.ui.commands.radioStateParameter", state));
	}
}
