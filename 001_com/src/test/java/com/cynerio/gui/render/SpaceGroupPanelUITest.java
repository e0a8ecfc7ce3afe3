package com.cynerio.gui.render;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.util.Arrays;
import java.util.List;
import java.util.Set;
import java.util.stream.Collectors;

import org.eclipse.swt.SWT;
import org.eclipse.swt.widgets.Combo;
import org.eclipse.swt.widgets.Event;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.swt.widgets.Table;
import org.eclipse.swt.widgets.TableItem;
import org.eclipse.ui.IWorkbenchPage;
import org.eclipse.ui.PartInitException;
import org.eclipse.ui.PlatformUI;
import org.junit.jupiter.api.Test;
import org.solnolix.rcp.UI;
import org.solnolix.structure.structure.Structure;

import com.cynerio.RCP.handlers.ProjectView.ProjectViewUI;
import com.cynerio.RCP.views.PropertiesView;
import com.cynerio.diffraction.Phase;

/**
 * The space group of a structure picked in "Select space group" (Properties view of the
 * structure) by crystal system, number and each kind of symbol; its operators come from the Hall
 * symbol. Cancel restores the group the dialog opened with.
 */
class SpaceGroupPanelUITest {

	@Test
	void pickByNumberAndEverySymbolThenCancelOrKeep() {
		Structure structure = UI.sync(() -> {
			Phase phase = new Phase();
			ProjectViewUI.defaultProject().addPhase(phase, true);
			return phase.structure;
		});
		UI.sync(() -> {
			try {
				PlatformUI.getWorkbench().getActiveWorkbenchWindow().getActivePage().showView(PropertiesView.ID, null, IWorkbenchPage.VIEW_VISIBLE);
			} catch (PartInitException e) {
				throw new IllegalStateException(e);
			}
			return null;
		});
		ProjectViewUI.select(structure);

		SpaceGroupPanel panel = open();
		pick(panel, panel.symmetryCombo, "Monoclinic");
		assertEquals("P 2y", structure.getHallSymbol());
		pick(panel, panel.itNumberCombo, "14");
		assertEquals("-P 2ybc", structure.getHallSymbol());
		assertEquals(Set.of("x,y,z", "-x,y+1/2,-z+1/2", "-x,-y,-z", "x,-y+1/2,z+1/2"), operators(panel));
		pick(panel, panel.hermannMauguinCombo, "P 1 21/n 1");
		assertEquals("-P 2yn", structure.getHallSymbol());
		pick(panel, panel.universalHmCombo, "P 1 21/a 1");
		assertEquals("-P 2yab", structure.getHallSymbol());
		pick(panel, panel.schoenfliesCombo, "C2h^5");
		assertEquals("-P 2ybc", structure.getHallSymbol());
		pick(panel, panel.hallCombo, "-P 2yac");
		assertEquals("-P 2yac", structure.getHallSymbol());
		// every field shows the group of the picked Hall symbol, P 1 2/n 1
		assertEquals(List.of("13", "P 1 2/n 1", "C2h^4", "P 1 2/n 1"), UI.sync(() -> List.of(panel.itNumberCombo.getText(),
				panel.hermannMauguinCombo.getText(), panel.schoenfliesCombo.getText(), panel.universalHmCombo.getText())));
		UI.press(UI.sync(panel::getShell), "Cancel");
		assertEquals("P 1", structure.getHallSymbol());

		SpaceGroupPanel cubic = open();
		pick(cubic, cubic.symmetryCombo, "Cubic");
		pick(cubic, cubic.itNumberCombo, "225");
		assertEquals(192, operators(cubic).size());
		UI.press(UI.sync(cubic::getShell), "OK");
		assertEquals("-F 4 2 3", structure.getHallSymbol());
		assertEquals("-F 4 2 3", UI.sync(() -> ((StructureSettingsComposite) UI.find(
				PlatformUI.getWorkbench().getActiveWorkbenchWindow().getShell(), c -> c instanceof StructureSettingsComposite)).hallSymbolText.getText()));
	}

	/** Presses "Select..." in the Properties view of the structure and returns the dialog's panel. */
	private static SpaceGroupPanel open() {
		Shell window = UI.sync(() -> PlatformUI.getWorkbench().getActiveWorkbenchWindow().getShell());
		UI.press(window, "Select...");
		Shell dialog = UI.waitForShell("Select space group");
		return UI.sync(() -> (SpaceGroupPanel) UI.find(dialog, c -> c instanceof SpaceGroupPanel));
	}

	/** Picks the item of the combo, as a click on it does. */
	private static void pick(SpaceGroupPanel panel, Combo combo, String item) {
		UI.sync(() -> {
			combo.select(Arrays.asList(combo.getItems()).indexOf(item));
			combo.notifyListeners(SWT.Selection, new Event());
			return null;
		});
	}

	private static Set<String> operators(SpaceGroupPanel panel) {
		return UI.sync(() -> Arrays.stream(((Table) UI.find(panel, c -> c instanceof Table)).getItems())
				.map((TableItem item) -> item.getText(1)).collect(Collectors.toSet()));
	}
}
