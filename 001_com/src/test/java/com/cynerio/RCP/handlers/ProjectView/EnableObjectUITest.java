package com.cynerio.RCP.handlers.ProjectView;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.Arrays;
import java.util.List;

import org.eclipse.swt.SWT;
import org.eclipse.swt.widgets.Menu;
import org.eclipse.swt.widgets.MenuItem;
import org.eclipse.ui.PlatformUI;
import org.eclipse.ui.actions.CompoundContributionItem;
import org.junit.jupiter.api.Test;
import org.solnolix.core.optimization.Optimizations;
import org.solnolix.powder.data.Pattern;
import org.solnolix.rcp.UI;

import com.cynerio.RCP.handlers.CurrentTargetContributionItem;
import com.cynerio.RCP.handlers.EnableObjectContributionItem;
import com.cynerio.RCP.handlers.EnableObjectForTargetContributionItem;
import com.cynerio.base.Project;
import com.cynerio.diffraction.Aluminium;
import com.cynerio.diffraction.Phase;
import com.cynerio.diffraction.PowderDiffractionAnalysis;
import com.cynerio.diffraction.RietveldRefinement;

/**
 * Disable / Enable in the Project view's context menu switch an object off and on; in the
 * submenu of the active target (and in the Analysis menu) they switch it for that target only,
 * and the fit of the target follows.
 */
class EnableObjectUITest {

	@Test
	void objectsAreSwitchedOffAndOnAlsoForTheTarget() throws Exception {
		ProjectViewUI.defaultProject();
		Pattern pattern = Aluminium.pattern("Al", 4.05, 1000, 10);
		Phase phase = Aluminium.phase(4.05);
		PowderDiffractionAnalysis analysis = UI.sync(() -> {
			// the model fits the target exactly
			PowderDiffractionAnalysis pd = (PowderDiffractionAnalysis) Project.getInstance().getActiveAnalysis();
			pd.getSample().addPhase(phase, true);
			Optimizations.getParameterByName(phase, "Scale factor").setValue(1000);
			Optimizations.getParameterByName(pd.getInstrument2().getBackgroundFunction(), "B0").setValue(10);
			Project.getInstance().getDataSet().addPattern(pattern);
			pd.setActiveTarget(pattern);
			return pd;
		});
		RietveldRefinement step = (RietveldRefinement) UI.sync(() -> analysis.getAnalysisSteps().getActiveItem());

		ProjectViewUI.select(phase);
		assertEquals(List.of("Disable"), labels(new EnableObjectContributionItem()));
		UI.execute("EnableObject.command", null);
		assertFalse(UI.sync(() -> phase.isEnabled(false)));
		ProjectViewUI.select(phase);
		assertEquals(List.of("Enable"), labels(new EnableObjectContributionItem()));
		UI.execute("EnableObject.command", null);
		assertTrue(UI.sync(() -> phase.isEnabled(false)));

		// for the target "Al" only: the phase keeps its own flag, the fit of the target loses its peaks
		ProjectViewUI.select(phase);
		assertEquals(List.of("Al"), labels(new CurrentTargetContributionItem()));
		assertEquals(List.of("Disable1"), labels(new EnableObjectForTargetContributionItem()));
		UI.execute("EnableObjectForTarget.command", null);
		assertFalse(UI.sync(() -> analysis.getNodeConfiguration(pattern, phase).orElseThrow().isRefEnabled()));
		assertTrue(UI.sync(() -> phase.isEnabled(false) && !phase.isEnabled()));
		UI.execute("UpdateDefaultAnalysis.command", null);
		assertTrue(UI.sync(step::getRwp) > 0.9);

		ProjectViewUI.select(phase);
		assertEquals(List.of("Enable1"), labels(new EnableObjectForTargetContributionItem()));
		UI.execute("EnableObjectForTarget.command", null);
		UI.execute("UpdateDefaultAnalysis.command", null);
		assertTrue(UI.sync(step::getRwp) < 1e-3);
	}

	/** The labels of the entries the dynamic menu part puts into a menu for the current selection. */
	private static List<String> labels(CompoundContributionItem item) {
		return UI.sync(() -> {
			Menu menu = new Menu(PlatformUI.getWorkbench().getWorkbenchWindows()[0].getShell(), SWT.POP_UP);
			try {
				item.fill(menu, 0);
				return Arrays.stream(menu.getItems()).map(MenuItem::getText).toList();
			} finally {
				menu.dispose();
			}
		});
	}
}
