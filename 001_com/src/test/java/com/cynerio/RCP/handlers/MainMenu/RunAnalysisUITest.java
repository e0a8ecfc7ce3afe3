package com.cynerio.RCP.handlers.MainMenu;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.Arrays;
import java.util.Map;
import java.util.concurrent.atomic.AtomicInteger;

import org.eclipse.swt.SWT;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.Event;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.swt.widgets.Spinner;
import org.eclipse.swt.widgets.TreeItem;
import org.eclipse.ui.PlatformUI;
import org.eclipse.ui.commands.ICommandService;
import org.eclipse.ui.services.IEvaluationService;
import org.junit.jupiter.api.Test;
import org.solnolix.core.base.AnalysisNode;
import org.solnolix.core.observer.Message;
import org.solnolix.core.observer.MessageService;
import org.solnolix.core.observer.Observer;
import org.solnolix.core.optimization.GridSearch;
import org.solnolix.core.optimization.OptimizationResults;
import org.solnolix.core.optimization.Optimizations;
import org.solnolix.core.optimization.Parameter;
import org.solnolix.core.optimization.simulatedannealing.SimulatedAnnealing;
import org.solnolix.powder.data.DataPoint;
import org.solnolix.powder.data.Pattern;
import org.solnolix.rcp.UI;
import org.solnolix.structure.structure.Cell;
import org.solnolix.structure.structure.Structure;

import com.cynerio.RCP.handlers.Data.DataUI;
import com.cynerio.base.Project;
import com.cynerio.diffraction.Aluminium;
import com.cynerio.diffraction.Phase;
import com.cynerio.diffraction.PowderDiffractionAnalysis;
import com.cynerio.diffraction.RietveldRefinement;
import com.cynerio.gui.editor.CheckboxTreeComposite;

/**
 * Analysis > Run refines the active analysis on its target (Rietveld with
 * Levenberg-Marquardt, simulated annealing or grid search; Le Bail extraction); Run batch runs it
 * on each chosen target; Stop ends a run; Update and Refresh results recompute the fit without
 * refining; a failing step is reported and leaves the analysis ready to run again. The known
 * structure is aluminium (a = 4.05 Å, scale 1000, background 10); the model starts from
 * a = 4.07 Å and scale 1300.
 */
class RunAnalysisUITest {

	private record Model(PowderDiffractionAnalysis analysis, RietveldRefinement step, Phase phase) {

		/** A parameter of the aluminium phase, or the background's B0. */
		Parameter parameter(String label) {
			return Optimizations.getParameterByName("B0".equals(label) ? analysis.getInstrument2() : phase, label);
		}
	}

	@Test
	void rietveldRefinementReturnsToTheKnownCellAndScale() throws Exception {
		Pattern pattern = Aluminium.pattern("Al", 4.05, 1000, 10);
		Model model = model(pattern);
		run(model);
		// cell edge within 1e-4 Å (b and c follow a), scale within 0.1 %, background within 1 %
		assertEquals(4.05, UI.sync(() -> model.phase().structure.getCell().getA()), 1e-4);
		assertEquals(4.05, UI.sync(() -> model.phase().structure.getCell().getC()), 1e-4);
		assertEquals(1000, UI.sync(() -> model.parameter("Scale factor").getValue()), 1);
		assertEquals(10, UI.sync(() -> model.parameter("B0").getValue()), 0.1);
		assertTrue(UI.sync(model.step()::getRwp) < 1e-3);
	}

	@Test
	void simulatedAnnealingAndGridSearchFindTheScale() throws Exception {
		Model model = model(Aluminium.pattern("Al", 4.07, 1000, 0));
		SimulatedAnnealing annealing = new SimulatedAnnealing();
		Parameter scale = UI.sync(() -> {
			// only the scale factor is refined
			model.step().getOptimizationRulesList().getNodes().stream()
					.filter(rule -> !"Scale factor".equals(rule.getLabel())).forEach(rule -> rule.setEnabled(false));
			model.step().algorithm = annealing;
			// the annealing moves within the limits of the parameter, and the grid search needs them
			Parameter parameter = model.parameter("Scale factor");
			parameter.setMinValue(400);
			parameter.setMaxValue(1700);
			return parameter;
		});
		// its options, opened from the refinement's properties, keep the temperatures
		DataUI.select(model.step());
		UI.press(MainMenuUI.window(), "Options");
		UI.press(UI.waitForShell("Simulated Annealing options"), "OK");
		assertEquals(new SimulatedAnnealing().getTEnd(), UI.sync(annealing::getTEnd));
		run(model);
		assertEquals(1000, UI.sync(scale::getValue), 10);

		GridSearch grid = new GridSearch();
		UI.sync(() -> {
			scale.setValue(1300);
			grid.setRangeSubdivisions(200);
			model.step().algorithm = grid;
			return null;
		});
		// its options show range subdivisions above the spinner's default maximum of 100
		DataUI.select(model.analysis());
		DataUI.select(model.step());
		UI.press(MainMenuUI.window(), "Options");
		// the title has no name, as the grid search is not among the combo's algorithms
		Shell options = UI.waitForShell(" options");
		assertEquals(200, UI.sync(() -> ((Spinner) UI.find(options, c -> c instanceof Spinner spinner && spinner.getMaximum() == 500)).getSelection()));
		UI.press(options, "OK");
		UI.sync(() -> {
			grid.setRangeSubdivisions(new GridSearch().getRangeSubdivisions());
			return null;
		});
		run(model);
		assertEquals(1000, UI.sync(scale::getValue), 1);
	}

	@Test
	void leBailExtractionFitsThePatternOfTheKnownCell() throws Exception {
		// weak peaks on a strong background
		Pattern pattern = Aluminium.pattern("Al", 4.05, 20, 2000);
		Model model = model(pattern);
		UI.sync(() -> {
			// Le Bail keeps the cell and the background; it works on a unit-cell phase
			Cell cell = model.phase().structure.getCell();
			cell.setA(4.05);
			cell.setB(4.05);
			cell.setC(4.05);
			model.phase().structure.setStructureMode(Structure.StructureMode.UNIT_CELL);
			model.parameter("B0").setValue(2000);
			model.step().setEnabled(false, false);
			return model.analysis().getAnalysisSteps().addItem("LeBail");
		});
		// Update draws the background, which the extraction then leaves out of the peaks
		UI.execute("UpdateDefaultAnalysis.command", null);
		run(model);
		double misfit = UI.sync(() -> {
			double sum = 0, norm = 0;
			for (DataPoint point : pattern.getEnabledPointList()) {
				sum += Math.pow(point.getYValue() - point.getYCalc(), 2) / point.getYValue();
				norm += point.getYValue();
			}
			return Math.sqrt(sum / norm);
		});
		assertTrue(misfit < 1e-3, "Rwp " + misfit);
	}

	@Test
	void batchRunsTheAnalysisOnEachCheckedTarget() throws Exception {
		Pattern first = Aluminium.pattern("first", 4.05, 1000, 10);
		Pattern second = Aluminium.pattern("second", 4.06, 1000, 10);
		Model model = model(first, second);
		// nothing checked: a warning, no run
		MainMenuUI.activate();
		UI.executeLater("RunAnalysisBatch.command", null);
		UI.press(UI.waitForShell("Batch analysis setup"), "OK");
		UI.press(UI.waitForShell("Warning"), "OK");

		try (Runs runs = new Runs()) {
			MainMenuUI.activate();
			UI.executeLater("RunAnalysisBatch.command", null);
			Shell setup = UI.waitForShell("Batch analysis setup");
			check(setup, first);
			check(setup, second);
			UI.press(setup, "OK");
			runs.waitFor(model, 2);
		}
		Parameter a = UI.sync(() -> model.parameter("a"));
		assertEquals(4.05, refined(model, first, a), 1e-4);
		assertEquals(4.06, refined(model, second, a), 1e-4);
		assertEquals(2, UI.sync(() -> model.analysis().getAnalysisTargetContexts().size()));
	}

	@Test
	void stopEndsARunningRefinement() throws Exception {
		Model model = model(Aluminium.pattern("Al", 4.05, 1000, 10));
		SimulatedAnnealing annealing = new SimulatedAnnealing();
		annealing.setIterations(1_000_000);
		UI.sync(() -> model.step().algorithm = annealing);
		assertThrows(IllegalStateException.class, () -> UI.execute("StopAnalysis.command", null), "Stop while nothing runs");

		try (Runs runs = new Runs()) {
			MainMenuUI.activate();
			UI.executeLater("RunAnalysis.command", null);
			MainMenuUI.waitFor(() -> annealing.getCurrentIteration() > 0, "a running annealing");
			UI.execute("StopAnalysis.command", null);
			runs.waitFor(model, 1);
		}
		assertTrue(annealing.getCurrentIteration() < 1_000_000);
	}

	@Test
	void updateAndRefreshResultsRecomputeTheFitWithoutRefining() throws Exception {
		Pattern pattern = Aluminium.pattern("Al", 4.05, 1000, 10);
		Model model = model(pattern);
		UI.execute("UpdateDefaultAnalysis.command", null);
		assertTrue(UI.sync(model.step()::getRwp) > 0.5, "misfit of the shifted model");
		assertEquals(4.07, UI.sync(() -> model.parameter("a").getValue()));

		run(model);
		assertTrue(UI.sync(model.step()::getRwp) < 1e-3);
		// an edited scale shows in the fit once the results are refreshed
		UI.sync(() -> {
			model.parameter("Scale factor").setValue(1300);
			return null;
		});
		UI.execute("RefreshResults.command", null);
		assertEquals(0.3, UI.sync(model.step()::getRwp), 0.02);
		assertEquals(pattern, UI.sync(model.analysis()::getActiveTarget));
	}

	@Test
	void aFailingStepIsReportedAndTheAnalysisCanRunAgain() throws Exception {
		Model model = model(Aluminium.pattern("Al", 4.05, 1000, 10));
		// Le Bail needs a unit-cell phase; the aluminium phase is an atomic structure
		UI.sync(() -> model.analysis().getAnalysisSteps().addItem("LeBail"));
		MainMenuUI.activate();
		UI.executeLater("RunAnalysis.command", null);
		UI.press(UI.waitForShell("Error while running the analysis"), "OK");
		assertFalse(UI.sync(model.analysis()::isRunning));
		assertTrue(UI.sync(() -> {
			PlatformUI.getWorkbench().getService(IEvaluationService.class).requestEvaluation("org.solnolix.rcp.CanRunAnalysis");
			return PlatformUI.getWorkbench().getService(ICommandService.class).getCommand("RunAnalysis.command").isEnabled();
		}));
	}

	/**
	 * The default project with aluminium (a = 4.07 Å, scale 1300) in its sample, the patterns in
	 * its data set and the first one made the target (Set as target of); besides the default
	 * background and scale rules the Rietveld step refines the cubic cell.
	 */
	private static Model model(Pattern... patterns) {
		Project project = MainMenuUI.defaultProject();
		Model model = UI.sync(() -> {
			PowderDiffractionAnalysis analysis = (PowderDiffractionAnalysis) project.getActiveAnalysis();
			Phase phase = Aluminium.phase(4.07);
			analysis.getSample().addPhase(phase, true);
			Optimizations.getParameterByName(phase, "Scale factor").setValue(1300);
			RietveldRefinement step = (RietveldRefinement) analysis.getAnalysisSteps().getActiveItem();
			step.addOptimizationRule(Aluminium.cubicCell(phase));
			Arrays.stream(patterns).forEach(project.getDataSet()::addPattern);
			return new Model(analysis, step, phase);
		});
		UI.execute("SetActiveTarget.command", Map.of("ActiveTarget.commandParameter", patterns[0].getUID(),
				"SelectedAnalysis.commandParameter", model.analysis().getUID()));
		UI.sync(() -> {
			PlatformUI.getWorkbench().getService(IEvaluationService.class).requestEvaluation("org.solnolix.rcp.CanRunAnalysis");
			return null;
		});
		return model;
	}

	/** Runs the analysis as Analysis > Run does and waits for the end of the run. */
	private static void run(Model model) {
		try (Runs runs = new Runs()) {
			MainMenuUI.activate();
			UI.executeLater("RunAnalysis.command", null);
			runs.waitFor(model, 1);
		}
	}

	/** Counts the runs of the analysis that finish while it is open. */
	private static final class Runs implements Observer, AutoCloseable {

		private final AtomicInteger finished = new AtomicInteger();

		Runs() {
			MessageService.getInstance().addObserver(this);
		}

		@Override
		public void update(Message message) {
			if (message.getType() == AnalysisNode.Events.ANALYSIS_FINISHED) {
				finished.incrementAndGet();
			}
		}

		/** Waits until this many runs have finished and their progress dialog has closed. */
		void waitFor(Model model, int runs) {
			MainMenuUI.waitFor(() -> finished.get() >= runs && !model.analysis().isRunning()
					&& Arrays.stream(Display.getDefault().getShells()).noneMatch(s -> s.getParent() != null && s.isVisible()),
					runs + " finished runs");
		}

		@Override
		public void close() {
			MessageService.getInstance().removeObserver(this);
		}
	}

	/** Ticks the target in the batch dialog's tree, as a click on its check box does. */
	private static void check(Shell dialog, Pattern target) {
		UI.sync(() -> {
			CheckboxTreeComposite targets = (CheckboxTreeComposite) UI.find(dialog, c -> c instanceof CheckboxTreeComposite);
			targets.checkboxViewer.expandAll();
			TreeItem item = (TreeItem) targets.checkboxViewer.testFindItem(target);
			item.setChecked(true);
			Event click = new Event();
			click.item = item;
			click.detail = SWT.CHECK;
			item.getParent().notifyListeners(SWT.Selection, click);
			return null;
		});
	}

	/** The value of the parameter in the results of the target's run. */
	private static double refined(Model model, Pattern target, Parameter parameter) {
		return UI.sync(() -> ((OptimizationResults) model.step().getTargetResults(target).orElseThrow())
				.getParameterValue(parameter).orElseThrow().getValue());
	}
}
