/*
 * Runs real refinements and dialogs in the workbench and checks results, exports, the parameters
 * view, configuration merging and rule grouping. Each test builds its project with aluminium(): a
 * cleared project whose default analysis has an fcc aluminium phase in its sample. Most tests add
 * synthetic patterns with pattern(). Commands that open dialogs start through UI.executeLater so
 * the test thread can answer them, and activate() comes before each command because a closed
 * dialog can leave no window active. waitFor polls on the UI thread until slow steps, such as the
 * run or ungrouping, have finished.
 */
package com.cynerio.RCP.handlers;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Arrays;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.function.Supplier;
import java.util.stream.Collectors;

import org.eclipse.jface.viewers.StructuredSelection;
import org.eclipse.jface.viewers.TreeViewer;
import org.eclipse.swt.SWT;
import org.eclipse.swt.graphics.Image;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.swt.widgets.Table;
import org.eclipse.swt.widgets.TableColumn;
import org.eclipse.swt.widgets.Tree;
import org.eclipse.swt.widgets.TreeColumn;
import org.eclipse.ui.IViewPart;
import org.eclipse.ui.IWorkbenchPage;
import org.eclipse.ui.IWorkbenchWindow;
import org.eclipse.ui.PartInitException;
import org.eclipse.ui.PlatformUI;
import org.eclipse.ui.services.IEvaluationService;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;
import org.solnolix.core.base.IBase;
import org.solnolix.core.observer.Message;
import org.solnolix.core.observer.MessageService;
import org.solnolix.core.optimization.AnalysisTargetContext;
import org.solnolix.core.optimization.BaseConfiguration;
import org.solnolix.core.optimization.BaseOptimizationAnalysis;
import org.solnolix.core.optimization.OptimizationRule;
import org.solnolix.core.optimization.OptimizationRuleParameter;
import org.solnolix.core.optimization.OptimizationRuleParameterGroup;
import org.solnolix.core.optimization.Optimizations;
import org.solnolix.core.optimization.Parameter;
import org.solnolix.core.optimization.ParameterCalculatorFormula;
import org.solnolix.powder.data.DataPoint;
import org.solnolix.powder.data.Pattern;
import org.solnolix.rcp.RexActivator;
import org.solnolix.rcp.UI;

import com.cynerio.RCP.handlers.Data.DataUI;
import com.cynerio.RCP.views.AnalysisResultsView;
import com.cynerio.RCP.views.ParametersView;
import com.cynerio.RCP.views.ProjectView;
import com.cynerio.base.Project;
import com.cynerio.diffraction.Aluminium;
import com.cynerio.diffraction.PowderDiffractionAnalysis;
import com.cynerio.gui.analysis.TargetsComposite;

/**
 * The results and parameters of a Rietveld run, their export, the fitness plot, the parameters
 * view options, merging the configuration of another target, grouping and ungrouping parameter rules.
 */
class ResultsUITest {

	/**
	 * JUnit supplies a fresh temporary directory for each test's exported files.
	 */
	@TempDir
	Path dir;

	/** Leaves the workbench window active for the tests that follow. */
	@AfterEach
	void activateWindow() {
		activate();
	}

	@Test
	void resultsAndParametersOfARunAreShownAndExported() throws Exception {
		PowderDiffractionAnalysis analysis = aluminium();
		Pattern pattern = pattern("Al", 0);
		Parameter background = UI.sync(() -> {
			analysis.setActiveTarget(pattern);
			// Asks the evaluation service to recompute the CanRunAnalysis property after the
			// target changes, before the run command is used.
			PlatformUI.getWorkbench().getService(IEvaluationService.class).requestEvaluation("org.solnolix.rcp.CanRunAnalysis");
			// B0 is the background parameter; its refined value is compared with the 100-count
			// background that pattern() builds.
			return Optimizations.getParameterByName(analysis.getInstrument2().getBackgroundFunction(), "B0");
		});
		activate();
		UI.executeLater("RunAnalysis.command", null);
		// The run counts as finished only when the analysis has stopped and the results table
		// holds one row, for the single target.
		waitFor(() -> !analysis.isRunning() && resultsTable().getItemCount() == 1, "a row of results");
		// The synthetic background is 100 counts, so refined B0 must lie between 95 and 105.
		assertEquals(100, UI.sync(background::getValue), 5);
		List<String> header = UI.sync(() -> List.of(resultsTable().getColumns()).stream().map(TableColumn::getText).toList());
		assertEquals("Data", header.get(0));
		assertEquals("Al", UI.sync(() -> resultsTable().getItem(0).getText(0)));

		Path results = dir.resolve("results.txt");
		activate();
		UI.executeLater("ExportResults.command", null);
		UI.answerFileDialog(results.toString());
		List<String> lines = Files.readAllLines(results);
		// Each header cell is followed by a tab in the file, so the expected first line ends with
		// a trailing tab.
		assertEquals(String.join("\t", header) + "\t", lines.get(0));
		assertTrue(lines.get(1).startsWith("Al\t"), lines.get(1));

		Path parameters = dir.resolve("parameters.txt");
		activate();
		UI.executeLater("ExportParameters.command", null);
		UI.answerFileDialog(parameters.toString());
		lines = Files.readAllLines(parameters);
		// The file must have one line per parameter in the project's full parameter list.
		assertEquals((int) UI.sync(() -> Optimizations.getFullParameterList(Project.getInstance()).size()), lines.size());
		// The expected line is the full label, the normalized value and true, each followed by a
		// tab.
		String b0 = UI.sync(() -> background.getFullLabel() + "\t" + background.getNormalizedValue() + "\ttrue\t");
		assertTrue(lines.contains(b0), b0);
	}

	@Test
	void fitnessPlotAndParametersViewOptions() {
		aluminium();
		activate();
		UI.executeLater("FitnessPlot.command", null);
		// The fitness plot dialog has an empty title, so it is found by "".
		UI.press(UI.waitForShell(""), "OK");

		// "Show min / max values" brings the Min and Max columns into the parameters view
		show(ParametersView.ID);
		UI.sync(() -> {
			// Sent after the parameters view is open, so that the view also gets the
			// project-loaded notice.
			MessageService.getInstance().notifyObservers(new Message(this, Project.Events.PROJECT_LOADED, null));
			return null;
		});
		// The Min column exists but has width 0 while hidden, so minColumn finds it before the
		// option is turned on.
		waitFor(() -> minColumn().getWidth() == 0, "no Min column");
		activate();
		UI.executeLater("ParametersViewOptions.command", null);
		Shell options = UI.waitForShell("Parameters tree options");
		// Pressing the checkbox toggles it; the second round below toggles it back, so the view is
		// left as it was.
		UI.press(options, "Show min / max values");
		UI.press(options, "OK");
		waitFor(() -> minColumn().getWidth() > 0, "a Min column");
		activate();
		UI.executeLater("ParametersViewOptions.command", null);
		options = UI.waitForShell("Parameters tree options");
		UI.press(options, "Show min / max values");
		UI.press(options, "OK");
	}

	@Test
	void mergeConfigurationCopiesTheOtherTargetsSettings() {
		PowderDiffractionAnalysis analysis = aluminium();
		// Two patterns whose peaks lie 1 degree apart serve as the two targets.
		Pattern first = pattern("first", 0);
		Pattern second = pattern("second", 1);
		IBase sample = UI.sync(analysis::getSample);
		AnalysisTargetContext context = UI.sync(() -> {
			analysis.setActiveTarget(first);
			analysis.refreshActiveTarget();
			// The first target's sample configuration has ref enabled set to true; the second
			// target's gets false below, so a merge shows up as a change.
			analysis.setNodeConfiguration(first, new BaseConfiguration(sample.getUID(), true));
			return analysis.getAnalysisTargetContexts().get(0);
		});
		// without a second target there is nothing to merge from
		select(context);
		UI.executeLater("MergeConfiguration.command", null);
		// With only one target the command just informs; dismissing it lets the second target be
		// added.
		UI.press(UI.waitForShell("Information"), "OK");

		UI.sync(() -> {
			analysis.setActiveTarget(second);
			analysis.refreshActiveTarget();
			analysis.setNodeConfiguration(second, new BaseConfiguration(sample.getUID(), false));
			return null;
		});
		select(context);
		UI.executeLater("MergeConfiguration.command", null);
		UI.press(UI.waitForShell("Select target to compare configuration from..."), "OK");
		UI.press(UI.waitForShell("Compare configurations"), "OK");
		// After the merge, the first target's flag has taken the second's false, and the second is
		// still false.
		assertFalse(UI.sync(() -> analysis.getNodeConfiguration(first, sample).orElseThrow().isRefEnabled()));
		assertFalse(UI.sync(() -> analysis.getNodeConfiguration(second, sample).orElseThrow().isRefEnabled()));
	}

	@Test
	void groupAndUngroupParameterRules() {
		PowderDiffractionAnalysis analysis = aluminium();
		// The active analysis step owns the optimization rules that the group commands act on.
		BaseOptimizationAnalysis step = (BaseOptimizationAnalysis) UI.sync(() -> analysis.getAnalysisSteps().getActiveItem());
		List<Parameter> parameters = UI.sync(() -> List.of(Optimizations.getParameterByName(analysis.getSample(), "a"),
				Optimizations.getParameterByName(analysis.getSample(), "Scale factor")));
		List<OptimizationRule> rules = UI.sync(() -> {
			// One rule per parameter is added to the end of the step's list, so the last two rules
			// are those for a and Scale factor.
			parameters.forEach(p -> step.addOptimizationRule(new OptimizationRuleParameter(p, true)));
			return List.copyOf(step.getOptimizationRulesList().getNodes());
		});
		selectRules(step, rules.subList(rules.size() - 2, rules.size()).toArray());
		UI.execute("GroupParameters.command", null);
		// Grouping puts one group where the first of the two rules stood, so the rule count drops
		// by one: with n rules before, the group is at n-2 and there are n-1 items.
		OptimizationRuleParameterGroup group = UI.sync(() -> (OptimizationRuleParameterGroup) step.getOptimizationRulesList()
				.getNodes().get(rules.size() - 2));
		assertEquals(rules.size() - 1, UI.sync(() -> step.getOptimizationRulesList().getItemCount()));
		assertEquals(Set.copyOf(parameters), UI.sync(group::getParameters));

		selectRules(step, group);
		UI.executeLater("UngroupParameters.command", null);
		// Ungrouping starts through executeLater, so the test waits until the count is back to n.
		waitFor(() -> step.getOptimizationRulesList().getItemCount() == rules.size(), "the group's rules back");
		UI.sync(() -> {
			List<? extends OptimizationRule> now = step.getOptimizationRulesList().getNodes();
			// The two rules at the end must again refer to a and Scale factor, in either order,
			// since the comparison uses sets.
			assertEquals(Set.copyOf(parameters), now.subList(now.size() - 2, now.size()).stream()
					.map(r -> ((OptimizationRuleParameter) r).getOrigin()).collect(Collectors.toSet()));
			// Restores the project as the tree input, which selectRules had replaced with the rule
			// list.
			projectTree().setInput(Project.getInstance());
			return null;
		});

		// a group with a formula gives each parameter a rule with that formula
		selectRules(step, UI.sync(() -> step.getOptimizationRulesList().getNodes().subList(rules.size() - 2, rules.size()).toArray()));
		UI.execute("GroupParameters.command", null);
		OptimizationRuleParameterGroup formulaGroup = UI.sync(() -> (OptimizationRuleParameterGroup) step.getOptimizationRulesList()
				.getNodes().get(rules.size() - 2));
		UI.sync(() -> {
			((ParameterCalculatorFormula) formulaGroup.getParameterCalculatorList().setActiveItem("Formula")).getFormula().setValue("4.1");
			return null;
		});
		selectRules(step, formulaGroup);
		UI.executeLater("UngroupParameters.command", null);
		waitFor(() -> step.getOptimizationRulesList().getItemCount() == rules.size(), "the formula group's rules back");
		UI.sync(() -> {
			List<? extends OptimizationRule> now = step.getOptimizationRulesList().getNodes();
			for (OptimizationRule rule : now.subList(now.size() - 2, now.size())) {
				assertEquals("4.1", ((ParameterCalculatorFormula) ((OptimizationRuleParameter) rule).getCalculator()).getFormula().getValue());
			}
			projectTree().setInput(Project.getInstance());
			return null;
		});
	}

	@Test
	void targetsDialogShowsATickedTargetOfAnEnabledNodeAsChecked() {
		PowderDiffractionAnalysis analysis = aluminium();
		IBase sample = UI.sync(analysis::getSample);
		UI.sync(() -> {
			Shell shell = new Shell(PlatformUI.getWorkbench().getActiveWorkbenchWindow().getShell());
			// A throwaway shell hosts the composite, with one configuration that has ref enabled
			// for the sample; its first row must show the checked-target image.
			new TargetsComposite(shell, SWT.OK, List.of(new BaseConfiguration(sample.getUID(), true)), sample);
			Image image = ((Table) UI.find(shell, c -> c instanceof Table)).getItem(0).getImage(0);
			// The image is read first and the shell is disposed before the assertion, so a failing
			// check leaves no shell open.
			shell.dispose();
			assertSame(RexActivator.getImage("data/resources/checked_target.png"), image);
			return null;
		});
	}

	/** A new default project whose sample holds fcc aluminium. */
	private static PowderDiffractionAnalysis aluminium() {
		return UI.sync(() -> {
			Project project = Project.getInstance();
			project.clear();
			PowderDiffractionAnalysis analysis = project.createDefaultAnalysis();
			analysis.getSample().addPhase(Aluminium.phase(4.05), true);
			// Notifies observers that the project was replaced, as loading one does.
			MessageService.getInstance().notifyObservers(new Message(project, Project.Events.PROJECT_LOADED, null));
			return analysis;
		});
	}

	/** A pattern of the (1 1 1) peak of aluminium on a background of 100 counts, put into the data set. */
	private static Pattern pattern(String label, double shift) {
		return UI.sync(() -> {
			Pattern pattern = new Pattern();
			pattern.setLabel(label);
			// 200 points from 35 to 44.95 in steps of 0.05, each 100 plus a Gaussian of height 10
			// and width 0.1 centred at 38.5 + shift; for shift 0, x = 38.5 gives 110 and x = 38.6
			// gives about 103.7.
			for (int i = 0; i < 200; i++) {
				double x = 35 + i * 0.05;
				pattern.addPoint(new DataPoint(x, 100 + 10 * Math.exp(-Math.pow((x - 38.5 - shift) / 0.1, 2))));
			}
			Project.getInstance().getDataSet().addPattern(pattern);
			return pattern;
		});
	}

	private static Table resultsTable() {
		// Fails with a ClassCastException or NullPointerException if the results view is not open
		// on the page.
		return ((AnalysisResultsView) page().findView(AnalysisResultsView.ID)).getTable();
	}

	/** The Min column of the visible parameters tree (the Parameters view's; the Properties view shares its stack). */
	private static TreeColumn minColumn() {
		// Searches the window for a visible tree that has a Min column, because another tree with
		// that column may sit hidden in the same stack.
		Tree tree = (Tree) UI.find(page().getWorkbenchWindow().getShell(), c -> c instanceof Tree t && t.isVisible()
				&& Arrays.stream(t.getColumns()).anyMatch(column -> "Min".equals(column.getText())));
		return Arrays.stream(tree.getColumns()).filter(column -> "Min".equals(column.getText())).findFirst().orElseThrow();
	}

	private static IViewPart show(String id) {
		// Opens the view through the platform's showView command, then returns the part that the
		// page now holds.
		UI.execute("org.eclipse.ui.views.showView", Map.of("org.eclipse.ui.views.showView.viewId", id));
		return UI.sync(() -> page().findView(id));
	}

	private static IWorkbenchPage page() {
		return PlatformUI.getWorkbench().getWorkbenchWindows()[0].getActivePage();
	}

	/** Gives the workbench window the activation back, which a closed dialog leaves to nobody without a window manager. */
	private static void activate() {
		// Polls for up to 60 s until UI.activeWindow reports the workbench window as active.
		waitFor(UI::activeWindow, "the workbench window active");
	}

	/** Selects the node in the Project view, showing the project. */
	private static void select(Object node) {
		UI.sync(() -> {
			// Resets the input, since selectRules may have left the rule list as the tree's root.
			projectTree().setInput(Project.getInstance());
			return null;
		});
		DataUI.select(node);
	}

	/**
	 * Selects rules in the Project view. The view leaves the rules out of its tree
	 * (BaseOptimizationAnalysis.getNodes hides them), so it shows the step's rule list for this.
	 */
	private static void selectRules(BaseOptimizationAnalysis step, Object... rules) {
		UI.sync(() -> {
			// The rule list becomes the tree's root for the selection; the tests set the project
			// back as input afterwards.
			projectTree().setInput(step.getOptimizationRulesList());
			return null;
		});
		DataUI.select(rules);
	}

	private static TreeViewer projectTree() {
		IWorkbenchWindow window = PlatformUI.getWorkbench().getWorkbenchWindows()[0];
		// The window is forced active first so the view is shown and activated in the active
		// window.
		window.getShell().forceActive();
		try {
			IViewPart view = window.getActivePage().showView(ProjectView.ID);
			window.getActivePage().activate(view);
			return (TreeViewer) view.getSite().getSelectionProvider();
		} catch (PartInitException e) {
			throw new IllegalStateException(e);
		}
	}

	/** Waits up to 60 s for the condition, checked on the UI thread. */
	private static void waitFor(Supplier<Boolean> condition, String what) {
		// 600 tries with 100 ms pauses give the 60 s limit; the assert checks once more, so a
		// condition met during the last pause still passes.
		for (int i = 0; i < 600 && !UI.sync(condition); i++) {
			UI.pause(100);
		}
		assertTrue(UI.sync(condition), what);
	}
}
