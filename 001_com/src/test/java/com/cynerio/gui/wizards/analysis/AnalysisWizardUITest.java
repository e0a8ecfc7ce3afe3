/*
 * Drives the analysis wizard through its pages and checks what each path leaves in the project. A
 * sample with an aluminium phase and a measured pattern are put into a cleared project first.
 * Cancel must leave the project's node list equal to the earlier snapshot, with no active
 * analysis. A simulation must put its strongest calculated line at the aluminium (1 1 1) position
 * and share its instrument with its input. A refinement can only finish once data is chosen, and
 * must then fit the pattern. Clicks are made by firing SWT events on the UI thread, and runs are
 * awaited by polling.
 */
package com.cynerio.gui.wizards.analysis;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.Arrays;
import java.util.Comparator;
import java.util.List;
import java.util.function.Supplier;

import org.eclipse.jface.dialogs.IDialogConstants;
import org.eclipse.swt.SWT;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Combo;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.Event;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.ui.PlatformUI;
import org.junit.jupiter.api.Test;
import org.solnolix.core.base.BaseLink;
import org.solnolix.core.base.IBase;
import org.solnolix.core.optimization.Optimizations;
import org.solnolix.powder.data.DataPoint;
import org.solnolix.powder.data.DataSet;
import org.solnolix.powder.data.Pattern;
import org.solnolix.rcp.UI;

import com.cynerio.base.Project;
import com.cynerio.diffraction.Aluminium;
import com.cynerio.diffraction.Phase;
import com.cynerio.diffraction.PowderDiffractionAnalysis;
import com.cynerio.diffraction.PowderSimulation;
import com.cynerio.diffraction.RietveldRefinement;
import com.cynerio.diffraction.Sample;

/**
 * Analysis > Analysis wizard sets up and runs a powder simulation, or a powder diffraction
 * (Rietveld) analysis on data chosen on its data page; Cancel leaves the project as it was.
 */
class AnalysisWizardUITest {

	@Test
	void wizardSimulatesAndRefinesAluminium() throws Exception {
		// The refinement below must bring the phase's scale factor to 1000, within 1, and reach an
		// Rwp under 1e-3 against this pattern.
		Pattern measured = Aluminium.pattern("measured", 4.05, 1000, 10);
		Phase phase = UI.sync(() -> {
			// a project holding a sample of aluminium and a measured pattern
			Project project = Project.getInstance();
			project.clear();
			Sample sample = new Sample();
			Phase aluminium = Aluminium.phase(4.05);
			sample.addPhase(aluminium, true);
			project.addNode(sample);
			DataSet data = new DataSet();
			data.addPattern(measured);
			project.addNode(data);
			return aluminium;
		});

		// Cancel removes what the wizard set up
		List<IBase> before = nodes();
		Shell wizard = open();
		UI.press(wizard, IDialogConstants.NEXT_LABEL);
		UI.press(wizard, "Cancel");
		assertEquals(before, nodes());
		assertNull(UI.sync(Project.getInstance()::getActiveAnalysis));

		// simulation: type, instrument, sample and options page; Finish runs it
		wizard = open();
		choose(wizard, "Powder diffraction simulation", "Powder diffraction analysis");
		UI.press(wizard, IDialogConstants.NEXT_LABEL);
		UI.press(wizard, IDialogConstants.NEXT_LABEL);
		UI.press(wizard, IDialogConstants.NEXT_LABEL);
		UI.press(wizard, IDialogConstants.FINISH_LABEL);
		// The condition waits for output nodes, for the run to be over and for every progress or
		// message dialog to close, since Finish returns before the simulation ends.
		waitFor(() -> Project.getInstance().getActiveAnalysis() instanceof PowderSimulation simulation
				&& !simulation.getOutputNodes().isEmpty() && !simulation.isRunning() && noDialog(), "a run simulation");
		// the strongest line of aluminium, (1 1 1) with Cu Kα1, at 38.47°
		double top = UI.sync(() -> ((DataSet) Project.getInstance().getActiveAnalysis().getOutputNodes().get(0)).getPattern(0)
				.getOriginalPointList().stream().max(Comparator.comparingDouble(DataPoint::getYCalc)).orElseThrow().getXValue());
		// A tolerance of 0.05° allows for the step of the simulated pattern.
		assertEquals(38.47, top, 0.05);
		// The instrument linked as the analysis's first input must be the very object on the
		// output data set, not a copy.
		assertSame(UI.sync(() -> ((BaseLink<?>) Project.getInstance().getActiveAnalysis().getInputs().get(0)).getLinked()),
				UI.sync(() -> ((DataSet) Project.getInstance().getActiveAnalysis().getOutputNodes().get(0)).getInstrument()));

		// refinement: Finish needs data chosen on the data page; the options refine background and scale
		wizard = open();
		UI.press(wizard, IDialogConstants.NEXT_LABEL);
		// With no data chosen on the data page, Finish stays disabled.
		assertFalse(UI.sync(finish(wizard)::isEnabled), "Finish without data");
		choose(wizard, measured);
		UI.press(wizard, IDialogConstants.NEXT_LABEL);
		UI.press(wizard, IDialogConstants.NEXT_LABEL);
		UI.press(wizard, IDialogConstants.NEXT_LABEL);
		UI.press(wizard, IDialogConstants.FINISH_LABEL);
		waitFor(() -> Project.getInstance().getActiveAnalysis() instanceof PowderDiffractionAnalysis analysis
				&& !((RietveldRefinement) analysis.getAnalysisSteps().getActiveItem()).getTargetResults(measured).isEmpty()
				&& !analysis.isRunning() && noDialog(), "a run refinement");
		PowderDiffractionAnalysis analysis = (PowderDiffractionAnalysis) UI.sync(Project.getInstance()::getActiveAnalysis);
		assertSame(measured, UI.sync(analysis::getActiveTarget));
		// The scale factor is found by its parameter name on the phase.
		assertEquals(1000, UI.sync(() -> Optimizations.getParameterByName(phase, "Scale factor").getValue()), 1);
		assertTrue(UI.sync(((RietveldRefinement) analysis.getAnalysisSteps().getActiveItem())::getRwp) < 1e-3);
	}

	/**
	 * The workbench window is activated first, because the command handler looks its context up in
	 * the active window; the command is queued and the wizard is then awaited by its shell title.
	 */
	private static Shell open() {
		UI.sync(() -> {
			PlatformUI.getWorkbench().getWorkbenchWindows()[0].getShell().forceActive();
			return null;
		});
		UI.executeLater("AnalysisWizard.command", null);
		return UI.waitForShell("New ReX Analysis");
	}

	private static List<IBase> nodes() {
		return UI.sync(() -> List.copyOf(Project.getInstance().getNodes()));
	}

	/**
	 * The button is found by its label, so a change to IDialogConstants.FINISH_LABEL is picked up
	 * here.
	 */
	private static Button finish(Shell wizard) {
		return (Button) UI.sync(() -> UI.find(wizard, c -> c instanceof Button b && IDialogConstants.FINISH_LABEL.equals(b.getText())));
	}

	/**
	 * Clicks a radio button, as GTK delivers it: the button is selected, then the one it replaces
	 * and then itself get a selection event.
	 */
	private static void choose(Shell wizard, String radio, String replaced) {
		UI.sync(() -> {
			Button chosen = (Button) UI.find(wizard, c -> c instanceof Button b && radio.equals(b.getText()));
			Button previous = (Button) UI.find(wizard, c -> c instanceof Button b && replaced.equals(b.getText()));
			chosen.setSelection(true);
			previous.setSelection(false);
			// Both selections are set before any event is sent, so the replaced button's listeners
			// already read it as deselected.
			previous.notifyListeners(SWT.Selection, new Event());
			chosen.notifyListeners(SWT.Selection, new Event());
			return null;
		});
	}

	/** Picks the pattern in the data page's chooser, as a selection in its drop-down does. */
	private static void choose(Shell wizard, Pattern pattern) {
		UI.sync(() -> {
			// Items are matched on the object stored under each item's text, compared by identity;
			// orElseThrow fails the test if no item holds the pattern.
			Combo combo = (Combo) UI.find(wizard, c -> c instanceof Combo box
					&& Arrays.stream(box.getItems()).anyMatch(item -> box.getData(item) == pattern));
			combo.select(Arrays.asList(combo.getItems()).indexOf(Arrays.stream(combo.getItems())
					.filter(item -> combo.getData(item) == pattern).findFirst().orElseThrow()));
			combo.notifyListeners(SWT.Selection, new Event());
			return null;
		});
	}

	/**
	 * A top-level shell has no parent, so a visible shell that has one is an open dialog.
	 */
	private static boolean noDialog() {
		return Arrays.stream(Display.getDefault().getShells()).noneMatch(s -> s.getParent() != null && s.isVisible());
	}

	/**
	 * Polls every 100 ms for up to 600 tries, about 60 s, then checks once more, so the assertion
	 * message names what never happened.
	 */
	private static void waitFor(Supplier<Boolean> condition, String what) {
		for (int i = 0; i < 600 && !UI.sync(condition); i++) {
			UI.pause(100);
		}
		assertTrue(UI.sync(condition), what);
	}
}
