package com.cynerio.RCP.handlers.ProjectView;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;

import java.util.List;
import java.util.Set;
import java.util.stream.Collectors;

import org.junit.jupiter.api.Test;
import org.solnolix.core.base.IBase;
import org.solnolix.rcp.UI;
import org.solnolix.structure.structure.Atom;
import org.solnolix.structure.structure.Bond;
import org.solnolix.structure.structure.Structure;

import com.cynerio.diffraction.Phase;
import com.cynerio.diffraction.Sample;

/**
 * "Check connectivity" replaces the bonds of the selected structure by the covalent bonds
 * between its atoms; it takes one structure only.
 */
class CheckConnectivityUITest {

	@Test
	void bondsOfWaterReplaceTheOldOnes() {
		Sample sample = ProjectViewUI.defaultProject();
		List<Structure> structures = UI.sync(() -> {
			for (int i = 0; i < 2; i++) {
				sample.addPhase(new Phase(), true);
			}
			// water in a 10 Å cell (O-H 0.96 Å, H-O-H 104.5°) and a Na atom 5 Å away; an old bond
			// between O and Na
			Structure water = sample.phases.get(0).structure;
			water.getCell().setA(10);
			water.getCell().setB(10);
			water.getCell().setC(10);
			Atom o = new Atom(water, "O", "O1", 0.5, 0.5, 0.5);
			water.addComponent(o);
			water.addComponent(new Atom(water, "H", "H1", 0.596, 0.5, 0.5));
			water.addComponent(new Atom(water, "H", "H2", 0.475964, 0.592942, 0.5));
			Atom na = new Atom(water, "Na", "Na1", 0, 0.5, 0.5);
			water.addComponent(na);
			water.addComponent(new Bond(water, o, na));
			return List.of(water, sample.phases.get(1).structure);
		});

		ProjectViewUI.select(structures.toArray());
		assertFalse(ProjectViewUI.enabled("CheckConnectivity.command"));
		ProjectViewUI.select(structures.get(0));
		UI.execute("CheckConnectivity.command", null);

		assertEquals(Set.of(Set.of("O1", "H1"), Set.of("O1", "H2")), UI.sync(() -> structures.get(0).getBondListASU().stream()
				.map(b -> Set.of(b.getAtom1().getLabel(), b.getAtom2().getLabel())).collect(Collectors.toSet())));
		assertEquals(List.of("O1", "H1", "H2", "Na1"), UI.sync(() -> structures.get(0).getAtomListASU().stream().map(IBase::getLabel).toList()));
	}
}
