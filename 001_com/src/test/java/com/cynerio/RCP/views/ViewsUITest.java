/*
 * Checks the workbench views through the UI thread. The first test opens each listed view by the
 * Show View command and starts a new project. It then adds an analysis and a 100-point pattern,
 * announces them by messages and polls until each view shows the new objects. The second test
 * types JavaScript into the command console and reads back what it printed. The third closes and
 * reopens the indexing solutions view and sends it a context. Views are looked up on the first
 * window's active page, and waitFor checks its condition on the UI thread until it holds or the
 * time runs out.
 */
package com.cynerio.RCP.views;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertInstanceOf;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.List;
import java.util.Map;
import java.util.function.Supplier;

import org.eclipse.jface.viewers.StructuredSelection;
import org.eclipse.jface.viewers.TreeViewer;
import org.eclipse.swt.SWT;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.Event;
import org.eclipse.ui.IViewPart;
import org.eclipse.ui.IWorkbenchPage;
import org.eclipse.ui.PlatformUI;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;
import org.solnolix.core.observer.Message;
import org.solnolix.core.observer.MessageService;
import org.solnolix.data.indexing.IndexingContext;
import org.solnolix.data.indexing.IndexingSolution;
import org.solnolix.powder.data.DataPoint;
import org.solnolix.powder.data.DataSet;
import org.solnolix.powder.data.Pattern;
import org.solnolix.rcp.UI;
import org.solnolix.structure.crystal.CrystalSystem;

import com.cynerio.base.Project;
import com.cynerio.gui.render.SampleEditor;

/** Each view opens from Window > Show view and follows the project. */
class ViewsUITest {

	/**
	 * Each view is opened by its class's full name, so every view's id must equal that name.
	 */
	private static final List<Class<?>> VIEWS = List.of(ProjectView.class, DatasetView.class, DatasetPlotView.class,
			PeaksListView.class, ParametersView.class, PropertiesView.class, AnalysisResultsView.class,
			IndexingSolutionsView.class, LogView.class, CommandView.class, StructureRendererView.class);

	/** Leaves the workbench window active for the tests that follow (no window manager does it here). */
	@AfterEach
	void activateWindow() {
		// waitFor asserts, so the test fails here if the window never becomes active.
		waitFor(UI::activeWindow);
	}

	@Test
	void eachViewOpensAndFollowsTheProject() {
		for (Class<?> type : VIEWS) {
			assertInstanceOf(type, show(type.getName()));
		}
		// The window is waited on until active before the New project command, the same wait each
		// test gets afterwards.
		activateWindow();
		// Run later because the command's Warning dialog has to be answered. The log line ending
		// in "done!" then marks the new project as set up.
		UI.executeLater("NewProject.command", null);
		UI.press(UI.waitForShell("Warning"), "OK");
		waitFor(() -> ((LogView) view(LogView.ID)).logText.getText().contains("Setting up new project... done!"));

		Project project = Project.getInstance();
		Pattern pattern = UI.sync(() -> {
			// PROJECT_LOADED makes the views take up the new analysis. The pattern has x from 10
			// to 19.9 in steps of 0.1 and y from 100 to 199.
			project.createDefaultAnalysis();
			MessageService.getInstance().notifyObservers(new Message(project, Project.Events.PROJECT_LOADED, null));
			Pattern p = new Pattern();
			for (int i = 0; i < 100; i++) {
				p.addPoint(new DataPoint(10 + 0.1 * i, 100 + i));
			}
			project.getDataSet().addPattern(p);
			// DATASET_CHANGED carries the data set. The dataset and plot views are then polled
			// until they show that object and this pattern.
			MessageService.getInstance().notifyObservers(new Message(this, DataSet.Events.DATASET_CHANGED, project.getDataSet()));
			return p;
		});
		waitFor(() -> ((DatasetView) view(DatasetView.ID)).treeComposite.treeViewer.getInput() == project.getDataSet());
		waitFor(() -> ((DatasetPlotView) view(DatasetPlotView.ID)).getDatasetPlotComposite().getActivePattern() == pattern);
		UI.sync(() -> {
			assertSame(project.getActiveAnalysis(), ((ParametersView) view(ParametersView.ID)).parameterTree.treeViewer.getInput());
			// the Project view lists the new project; a node selected there shows in the Properties view
			TreeViewer tree = (TreeViewer) view(ProjectView.ID).getSite().getSelectionProvider();
			tree.expandAll();
			tree.setSelection(new StructuredSelection(project.getSample()));
			return null;
		});
		// The selection reaches the Properties view asynchronously, so its editor is polled for.
		waitFor(() -> ((PropertiesView) view(PropertiesView.ID)).baseView instanceof SampleEditor);
	}

	@Test
	void commandViewEvaluatesJavaScriptWithTheProjectBound() {
		show(CommandView.ID);
		// After clear and the default analysis, the sample has no phases. enter returns the
		// printed result including its newline.
		assertEquals("Sample has 0 phases\n", UI.sync(() -> {
			Project.getInstance().clear();
			Project.getInstance().createDefaultAnalysis();
			return enter("project.getSample().getLabel() + ' has ' + project.getSample().phases.size() + ' phases'");
		}));
		// a script error is shown in red, and the console goes on
		assertTrue(UI.sync(() -> enter("foo(")).startsWith("<eval>:1:4 Expected an operand"));
		String error = UI.sync(() -> {
			CommandView view = (CommandView) view(CommandView.ID);
			// lastIndexOf finds the newest error. The style at its first character must use the
			// system red foreground.
			int at = view.styledText.getText().lastIndexOf("<eval>:1:4");
			return view.styledText.getStyleRangeAtOffset(at).foreground.equals(Display.getDefault().getSystemColor(SWT.COLOR_RED)) ? "red" : "";
		});
		assertEquals("red", error);
		// A plain result after the error shows that the console still evaluates.
		assertEquals("3\n", UI.sync(() -> enter("String(1 + 2)")));
		// the bundle's classes are at hand, e.g. to give a refinement another algorithm
		assertEquals("Simulated Annealing\n", UI.sync(() -> enter(
				"new (Java.type('org.solnolix.core.optimization.simulatedannealing.SimulatedAnnealing'))().getName()")));
	}

	@Test
	void aClosedAndReopenedViewFollowsTheProject() {
		UI.sync(() -> {
			Project.getInstance().clear();
			Project.getInstance().createDefaultAnalysis();
			return null;
		});
		show(IndexingSolutionsView.ID);
		UI.sync(() -> {
			// hideView closes the view, so the next show creates a new instance, and that instance
			// must receive the message.
			page().hideView(view(IndexingSolutionsView.ID));
			return null;
		});
		IndexingSolutionsView reopened = (IndexingSolutionsView) show(IndexingSolutionsView.ID);
		// The context holds one cubic solution (edges 4, 4, 4 and angles 90). It is sent as both
		// the kind and the payload, and the reopened view must use its very solutions list as
		// input.
		IndexingContext context = new IndexingContext(null, null);
		context.getSolutions().add(new IndexingSolution("DICVOL06 #1", CrystalSystem.CUBIC, new double[] { 4, 4, 4, 90, 90, 90 }, 30, 20));
		UI.sync(() -> {
			MessageService.getInstance().notifyObservers(new Message(this, context, context));
			return null;
		});
		assertSame(context.getSolutions(), UI.sync(() -> reopened.getIndexingSolutionsComposite().viewer.getInput()));
	}

	/** Types the command after the console's prompt and presses Enter; returns what the console printed. */
	private static String enter(String command) {
		// Must run on the UI thread, as every caller does through UI.sync.
		CommandView view = (CommandView) view(CommandView.ID);
		view.styledText.append(command);
		// the key's newline goes to the end of the text, after the command
		int end = view.styledText.getCharCount() + 1;
		Event enter = new Event();
		enter.character = SWT.CR;
		// The text is read right after this call, so the key listener must evaluate and print the
		// result and the new prompt during it.
		view.styledText.notifyListeners(SWT.KeyDown, enter);
		String text = view.styledText.getText();
		return text.substring(end, text.lastIndexOf("command >"));
	}

	/** Opens the view as Window > Show view does. */
	private static IViewPart show(String id) {
		// The view is looked up on the UI thread after the command. The result is null if the view
		// did not open.
		UI.execute("org.eclipse.ui.views.showView", Map.of("org.eclipse.ui.views.showView.viewId", id));
		return UI.sync(() -> view(id));
	}

	private static IViewPart view(String id) {
		return page().findView(id);
	}

	private static IWorkbenchPage page() {
		// Only the first workbench window is used.
		return PlatformUI.getWorkbench().getWorkbenchWindows()[0].getActivePage();
	}

	/** Waits up to 10 s for the condition, checked on the UI thread. */
	private static void waitFor(Supplier<Boolean> condition) {
		// Up to 100 checks, 100 ms apart; the last check asserts so that a timeout fails the test.
		for (int i = 0; i < 100 && !UI.sync(condition); i++) {
			UI.pause(100);
		}
		assertTrue(UI.sync(condition));
	}
}
