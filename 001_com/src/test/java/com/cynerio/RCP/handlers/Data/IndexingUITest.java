/*
 * Builds a simulated NaCl pattern and its peak list, then checks that indexing refuses a node that
 * is not a peaks list. Next it runs each of the three programs in the Indexing dialog's combo on
 * the peaks and checks that the best solution is the cubic cell with a = 5.64 Å. Finally the first
 * solution is selected in the solutions view and exported as CIF, and the cell length and space
 * group are read back from the text.
 */
package com.cynerio.RCP.handlers.Data;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;
import java.util.regex.Matcher;

import org.eclipse.jface.viewers.StructuredSelection;
import org.eclipse.jface.viewers.TableViewer;
import org.eclipse.swt.SWT;
import org.eclipse.swt.widgets.Combo;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.swt.widgets.Text;
import org.eclipse.ui.PlatformUI;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;
import org.solnolix.core.base.BaseLink;
import org.solnolix.core.observer.Message;
import org.solnolix.core.observer.MessageService;
import org.solnolix.data.indexing.IndexingSolution;
import org.solnolix.powder.data.DataPoint;
import org.solnolix.powder.data.DataSet;
import org.solnolix.powder.data.Pattern;
import org.solnolix.powder.data.PatternPeak;
import org.solnolix.powder.data.algorithms.PeakFinder2ndDerivative;
import org.solnolix.powder.instrument.XRayDiffractometer;
import org.solnolix.rcp.UI;
import org.solnolix.structure.crystal.CrystalSystem;
import org.solnolix.structure.diffraction.PeaksListModelFreePeaks;
import org.solnolix.structure.structure.Atom;
import org.solnolix.structure.structure.Structure;

import com.cynerio.RCP.views.IndexingSolutionsView;
import com.cynerio.base.Project;
import com.cynerio.diffraction.Phase;
import com.cynerio.diffraction.PowderSimulation;
import com.cynerio.diffraction.Sample;

/**
 * The peaks found on a pattern of NaCl (cubic, a = 5.64 Å) are indexed with DICVOL06, ITO and
 * NTREOR (the stand-in programs), and the structure of the first solution is exported.
 */
class IndexingUITest {

	@TempDir
	Path dir;

	/** Leaves the workbench window active for the tests that follow. */
	@AfterEach
	void activateWindow() {
		DataUI.waitFor(UI::activeWindow, "the workbench window active");
	}

	@Test
	void indexesTheCubicCellWithEachProgramAndExportsASolution() throws Exception {
		// The simulation, the project reset and the peak search run on the UI thread, and the
		// peaks list returned is the node selected below.
		PeaksListModelFreePeaks peaks = UI.sync(IndexingUITest::peaksOfNaCl);

		// only a peaks list can be indexed
		DataUI.select(Project.getInstance().getSample());
		// Started later because the command opens a modal dialog. The sample is not a peaks list,
		// so a Warning dialog comes up and is dismissed.
		UI.executeLater("Indexing.command", null);
		UI.press(UI.waitForShell("Warning"), "OK");

		// Each pass picks the combo entry at index 0, 1 or 2 and takes that entry's text as the
		// program name.
		for (int program = 0; program < 3; program++) {
			DataUI.select(peaks);
			UI.executeLater("Indexing.command", null);
			Shell dialog = UI.waitForShell("Indexing");
			String name = choose(dialog, program);
			if ("ITO".equals(name)) {
				// its options show the program's line position tolerance
				UI.press(dialog, "Options...");
				Shell options = UI.waitForShell("ITO options");
				// The ITO options dialog must show a line position tolerance of 0.03 in the field
				// after its label.
				assertEquals("0.03", fieldAfter(options, "Line pos.tolerance"));
				UI.press(options, "OK");
			}
			UI.press(dialog, "Run...");
			// Returns once the solutions view lists solutions whose first label starts with this
			// program's name, so results of the previous program still in the view are not taken.
			List<IndexingSolution> solutions = waitForSolutions(name);
			UI.press(dialog, "Close");
			IndexingSolution best = solutions.get(0);
			assertEquals(name + " #1", best.getStructure().getLabel());
			assertEquals(CrystalSystem.CUBIC, best.getCrystalSystem());
			// The first solution listed must be named after the program with #1 and have a cubic
			// cell within 0.005 Å of 5.64.
			assertEquals(5.64, best.getStructure().getCell().getA(), 0.005);
		}

		// the solution picked in the view is exported as CIF
		Path cif = dir.resolve("solution.cif");
		// Moves the pointer off the window as DataUI.select does, activates the solutions view and
		// selects its first row with the table focused, so that the export command works on that
		// selection.
		UI.sync(() -> {
			Display.getDefault().setCursorLocation(1270, 1010);
			IndexingSolutionsView view = solutionsView();
			view.getSite().getPage().activate(view);
			TableViewer viewer = view.getIndexingSolutionsComposite().viewer;
			viewer.setSelection(new StructuredSelection(((List<?>) viewer.getInput()).get(0)));
			viewer.getControl().setFocus();
			return null;
		});
		// The export starts only when the window is active and the solutions view is the active
		// part.
		DataUI.waitFor(() -> UI.activeWindow() && solutionsView().getSite().getPage().getActivePart() == solutionsView(),
				"the solution selected in the active solutions view");
		UI.executeLater("ExportStructure.command", null);
		UI.answerFileDialog(cif.toString());
		String text = Files.readString(cif);
		// Captures the token after _cell_length_a, which must parse to 5.64 within 0.005.
		Matcher a = java.util.regex.Pattern.compile("_cell_length_a (\\S+)").matcher(text);
		assertTrue(a.find(), text);
		assertEquals(5.64, Double.parseDouble(a.group(1)), 0.005);
		assertTrue(text.contains("'P m -3 m'"), text);
	}

	/** A pattern simulated from NaCl put into the project's data set, and the peaks the peak search finds on it. */
	private static PeaksListModelFreePeaks peaksOfNaCl() {
		Structure structure = new Structure(null);
		structure.getCell().setA(5.64);
		structure.getCell().setB(5.64);
		structure.getCell().setC(5.64);
		// The Hall symbol of the face-centred cubic rock salt group, with Na at the origin and Cl
		// at the body centre.
		structure.setHallSymbol("-F 4 2 3");
		structure.addComponent(new Atom(structure, "Na", "Na1", 0, 0, 0));
		structure.addComponent(new Atom(structure, "Cl", "Cl1", 0.5, 0.5, 0.5));
		Sample sample = new Sample();
		sample.addPhase(new Phase(null, structure), true);
		PowderSimulation simulation = new PowderSimulation();
		((BaseLink) simulation.getInputs().get(0)).setLink(new XRayDiffractometer());
		((BaseLink) simulation.getInputs().get(1)).setLink(sample);
		// Simulates from 20 to 95 in steps of 0.02, which is 3750 steps.
		simulation.xMinProperty.setValue(20.0);
		simulation.xMaxProperty.setValue(95.0);
		simulation.xStepProperty.setValue(0.02);
		try {
			simulation.run();
		} catch (Exception e) {
			throw new IllegalStateException(e);
		}

		Project project = Project.getInstance();
		project.clear();
		project.createDefaultAnalysis();
		MessageService.getInstance().notifyObservers(new Message(project, Project.Events.PROJECT_LOADED, null));
		Pattern pattern = new Pattern();
		for (DataPoint point : ((DataSet) simulation.getOutputNodes().get(0)).getPattern(0).getOriginalPointList()) {
			// Scales the calculated intensity by 1000 on a background of 20, so a calculated value
			// of 0.5 becomes 520.
			pattern.addPoint(new DataPoint(point.getXValue(), 20 + 1000 * point.getYCalc()));
		}
		project.getDataSet().addPattern(pattern);

		PeakFinder2ndDerivative finder = new PeakFinder2ndDerivative();
		finder.setAverageHWHM(1.0);
		finder.getStripper().setEnabled(true);
		for (PatternPeak peak : finder.findPeakPositions(pattern)) {
			// Each found peak is stored by its d-spacing, converted from its position by the
			// pattern's instrument, together with its intensity.
			pattern.getFreePeaksListModel().addPeak(pattern.getInstrument().getD(peak.getPosition()), peak.getIntensity());
		}
		MessageService.getInstance().notifyObservers(new Message(project, DataSet.Events.DATASET_CHANGED, project.getDataSet()));
		return pattern.getFreePeaksListModel();
	}

	/** Selects the program in the dialog's combo as a user does and returns its name. */
	private static String choose(Shell dialog, int index) {
		return UI.sync(() -> {
			Combo combo = (Combo) UI.find(dialog, c -> c instanceof Combo);
			combo.select(index);
			// Combo.select sends no selection event, so the listeners are notified by hand, as a
			// user's choice would do.
			combo.notifyListeners(SWT.Selection, null);
			return combo.getText();
		});
	}

	/** The text of the field that follows the label in the dialog. */
	private static String fieldAfter(Shell dialog, String label) {
		return UI.sync(() -> {
			Control labelControl = UI.find(dialog, c -> c instanceof Label && label.equals(((Label) c).getText()));
			List<Control> siblings = List.of(labelControl.getParent().getChildren());
			// The field is taken to be the control right after the label among the parent's
			// children.
			return ((Text) siblings.get(siblings.indexOf(labelControl) + 1)).getText();
		});
	}

	/** Waits up to 60 s for the solutions view to list the solutions of the program. */
	private static List<IndexingSolution> waitForSolutions(String program) {
		for (int i = 0; i < 600; i++) {
			List<IndexingSolution> solutions = UI.sync(() -> {
				IndexingSolutionsView view = solutionsView();
				Object input = view == null ? null : view.getIndexingSolutionsComposite().viewer.getInput();
				@SuppressWarnings("unchecked")
				List<IndexingSolution> list = (List<IndexingSolution>) input;
				return list != null && !list.isEmpty() && list.get(0).getStructure().getLabel().startsWith(program) ? list : null;
			});
			if (solutions != null) {
				return solutions;
			}
			UI.pause(100);
		}
		throw new AssertionError("no solutions of " + program);
	}

	private static IndexingSolutionsView solutionsView() {
		// findView gives null while the view is not open, and waitForSolutions allows for that.
		return (IndexingSolutionsView) PlatformUI.getWorkbench().getWorkbenchWindows()[0].getActivePage()
				.findView(IndexingSolutionsView.ID);
	}
}
