/*
 * Runs three creation commands from the Project view: a new analysis step, a new optimization rule
 * and a new simulated pattern. It also drives the phase choice in a Le Bail step's options.
 * Commands that open dialogs are started with UI.executeLater, and their dialogs are answered with
 * UI.waitForShell and UI.press. Widgets inside dialogs and views are found with UI.find, set, and
 * then sent SWT.Selection by hand, since setting an SWT widget from code fires no listeners. All
 * steps share one sample and analysis, so later checks rely on earlier ones: the Le Bail step
 * added first sits at index 1 and the default Rietveld step at 0.
 */
package com.cynerio.RCP.handlers.ProjectView;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.Arrays;
import java.util.List;
import java.util.Map;

import org.eclipse.swt.SWT;
import org.eclipse.swt.widgets.Combo;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Event;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.ui.IWorkbenchPage;
import org.eclipse.ui.PartInitException;
import org.eclipse.ui.PlatformUI;
import org.junit.jupiter.api.Test;
import org.solnolix.core.optimization.OptimizationRuleParameterCategory;
import org.solnolix.core.optimization.Optimizations;
import org.solnolix.powder.data.Pattern;
import org.solnolix.powder.data.algorithms.DataProcessingStep;
import org.solnolix.rcp.UI;
import org.solnolix.structure.structure.Structure.StructureMode;

import com.cynerio.RCP.views.PropertiesView;
import com.cynerio.base.Project;
import com.cynerio.diffraction.Aluminium;
import com.cynerio.diffraction.LeBailAnalysis;
import com.cynerio.diffraction.Phase;
import com.cynerio.diffraction.PowderDiffractionAnalysis;
import com.cynerio.diffraction.RietveldRefinement;
import com.cynerio.diffraction.Sample;
import com.cynerio.gui.analysis.PhaseFitOptionsComposite;
import com.cynerio.gui.common.SimulatedDataPanel;

/**
 * Analysis > New analysis step, New optimization rule and Data > New simulated pattern add
 * a step to the selected analysis, a rule to the selected refinement step and a pattern to the
 * active data set.
 */
class NewAnalysisStepUITest {

	@Test
	void newStepsRuleAndSimulatedPattern() {
		Sample sample = ProjectViewUI.defaultProject();
		Phase phase = Aluminium.phase(4.05);
		PowderDiffractionAnalysis analysis = UI.sync(() -> {
			sample.addPhase(phase, true);
			return (PowderDiffractionAnalysis) Project.getInstance().getActiveAnalysis();
		});

		// the NewAnalysisStep.message parameter picks the step type, and the dialog's title names
		// it.
		for (String type : new String[] { "LeBail", "DataProcessing" }) {
			ProjectViewUI.select(analysis);
			UI.executeLater("NewAnalysisStep.command", Map.of("NewAnalysisStep.message", type));
			UI.press(UI.waitForShell("Add new " + type), "OK");
		}
		// Cancel adds no step
		ProjectViewUI.select(analysis);
		UI.executeLater("NewAnalysisStep.command", Map.of("NewAnalysisStep.message", "Rietveld"));
		UI.press(UI.waitForShell("Add new Rietveld"), "Cancel");
		// a step needs an analysis selected
		ProjectViewUI.select(sample);
		UI.executeLater("NewAnalysisStep.command", Map.of("NewAnalysisStep.message", "Rietveld"));
		UI.press(UI.waitForShell("Invalid selection"), "OK");
		// the default Rietveld step first, then the two added steps in the order they were made.
		assertEquals(List.of(RietveldRefinement.class, LeBailAnalysis.class, DataProcessingStep.class),
				UI.sync(() -> analysis.getAnalysisSteps().getNodes().stream().map(Object::getClass).toList()));

		// the unit-cell phase chosen in the Le Bail step's options is the one it extracts
		LeBailAnalysis leBail = (LeBailAnalysis) UI.sync(() -> analysis.getAnalysisSteps().getNodes().get(1));
		// a second phase with a 4.1 Å lattice; both phases go to unit-cell mode, and entry 1 of
		// the combo is expected to be this one.
		Phase second = UI.sync(() -> {
			Phase other = Aluminium.phase(4.1);
			other.setLabel("Second");
			sample.addPhase(other, true);
			phase.structure.setStructureMode(StructureMode.UNIT_CELL);
			other.structure.setStructureMode(StructureMode.UNIT_CELL);
			try {
				// shows the Properties view so the options panel of the selected step exists in
				// the window to be found.
				PlatformUI.getWorkbench().getActiveWorkbenchWindow().getActivePage().showView(PropertiesView.ID, null, IWorkbenchPage.VIEW_VISIBLE);
			} catch (PartInitException e) {
				// PartInitException is checked, so it is wrapped to leave the lambda.
				throw new IllegalStateException(e);
			}
			return other;
		});
		ProjectViewUI.select(leBail);
		UI.sync(() -> {
			Composite options = (Composite) UI.find(PlatformUI.getWorkbench().getActiveWorkbenchWindow().getShell(),
					c -> c instanceof PhaseFitOptionsComposite);
			Combo combo = (Combo) UI.find(options, c -> c instanceof Combo);
			combo.select(1);
			// Combo.select does not notify listeners, so the selection event is sent by hand for
			// the step to take the phase.
			combo.notifyListeners(SWT.Selection, new Event());
			return null;
		});
		assertEquals(second, UI.sync(leBail::getPhase));
		UI.sync(() -> {
			phase.structure.setStructureMode(StructureMode.ATOMIC_STRUCTURE);
			return null;
		});

		// a rule refining the lattice parameters of the Rietveld step
		RietveldRefinement step = (RietveldRefinement) UI.sync(() -> analysis.getAnalysisSteps().getNodes().get(0));
		ProjectViewUI.select(step);
		// the newOptimizationRule.parameter value picks a rule over a parameter category.
		UI.executeLater("NewOptimizationRule.command", Map.of("newOptimizationRule.parameter", "ParameterCategory"));
		Shell rule = UI.waitForShell("Parameter");
		UI.press(rule, "Select...");
		Shell categories = UI.waitForShell("Select parameter categories");
		UI.sync(() -> {
			org.eclipse.swt.widgets.List list = (org.eclipse.swt.widgets.List) UI.find(categories,
					c -> c instanceof org.eclipse.swt.widgets.List);
			// the category is found by its text, not by a fixed position in the list.
			list.setSelection(Arrays.asList(list.getItems()).indexOf("Lattice parameters"));
			list.notifyListeners(SWT.Selection, new Event());
			return null;
		});
		// the inner categories dialog is closed before the rule dialog it was opened from.
		UI.press(categories, "OK");
		UI.press(rule, "OK");
		assertTrue(UI.sync(() -> step.getOptimizationRulesList().getNodes().stream().anyMatch(
				r -> r instanceof OptimizationRuleParameterCategory c && "Lattice parameters".equals(c.getCategory()))));
		// the lattice-parameter rule makes the phase's parameter "a" refinable.
		assertTrue(UI.sync(() -> Optimizations.getParameterByName(phase, "a").isOptimizable()));

		// a simulated pattern of 0-90° into the active data set
		ProjectViewUI.select(UI.sync(Project.getInstance()::getDataSet));
		UI.executeLater("NewSimPattern.command", null);
		Shell simulated = UI.waitForShell("New simulated pattern");
		UI.sync(() -> {
			((SimulatedDataPanel) UI.find(simulated, c -> c instanceof SimulatedDataPanel)).xMaxField.getTextField().setText("90.00");
			return null;
		});
		UI.press(simulated, "OK");
		// the data set held no pattern before, so the new one is at index 0.
		Pattern pattern = UI.sync(() -> Project.getInstance().getDataSet().getPattern(0));
		assertEquals("Simulated data", UI.sync(pattern::getLabel));
		assertEquals(4501, UI.sync(() -> pattern.getOriginalPointList().size()));
	}
}
