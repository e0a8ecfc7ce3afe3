/*
 * Drives Analysis > Run through its workbench command and checks that Edit > Undo takes the run
 * back. The setup on the UI thread builds a one-peak pattern, empties the workbench undo context
 * and returns the background parameter B0. The run is then started without blocking and polled
 * until it is both on the undo history and finished. B0 is read after the run and again after Undo
 * to show both directions.
 */
package com.cynerio.RCP.handlers.MainMenu;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;

import org.eclipse.core.commands.operations.IOperationHistory;
import org.eclipse.ui.PlatformUI;
import org.eclipse.ui.operations.IWorkbenchOperationSupport;
import org.eclipse.ui.services.IEvaluationService;
import org.junit.jupiter.api.Test;
import org.solnolix.core.optimization.Optimizations;
import org.solnolix.core.optimization.Parameter;
import org.solnolix.powder.data.DataPoint;
import org.solnolix.powder.data.Pattern;
import org.solnolix.rcp.UI;

import com.cynerio.base.Project;
import com.cynerio.diffraction.Aluminium;
import com.cynerio.diffraction.PowderDiffractionAnalysis;

/**
 * A run of the analysis (Analysis > Run) is undoable: Edit > Undo gives the refined
 * parameters back their values from before the run, and then has nothing left to undo.
 */
class UndoRunUITest {

	@Test
	void undoRestoresTheParametersOfARun() {
		Project project = MainMenuUI.defaultProject();
		PowderDiffractionAnalysis analysis = (PowderDiffractionAnalysis) UI.sync(project::getActiveAnalysis);
		// aluminium on a background of 100 counts; the default analysis refines background and scale
		Parameter background = UI.sync(() -> {
			analysis.getSample().addPhase(Aluminium.phase(4.05), true);
			Pattern pattern = new Pattern();
			// 200 points from 35 in steps of 0.05, so x runs 35 to 44.95; at i = 70, x = 38.5 and
			// the count is 100 + 10 = 110, while points a few tenths away stay at about 100.
			for (int i = 0; i < 200; i++) {
				double x = 35 + i * 0.05;
				pattern.addPoint(new DataPoint(x, 100 + 10 * Math.exp(-Math.pow((x - 38.5) / 0.1, 2))));
			}
			project.getDataSet().addPattern(pattern);
			analysis.setActiveTarget(pattern);
			IWorkbenchOperationSupport operations = PlatformUI.getWorkbench().getOperationSupport();
			// flushes the undo and redo entries already in this context, so canUndo turns true
			// only through the run and the final second Undo finds nothing left.
			operations.getOperationHistory().dispose(operations.getUndoContext(), true, true, false);
			// asks for this property to be evaluated again now that a phase and a target exist,
			// before Run is invoked.
			PlatformUI.getWorkbench().getService(IEvaluationService.class).requestEvaluation("org.solnolix.rcp.CanRunAnalysis");
			return Optimizations.getParameterByName(analysis.getInstrument2().getBackgroundFunction(), "B0");
		});

		MainMenuUI.activate();
		UI.executeLater("RunAnalysis.command", null);
		// both conditions are needed: waiting for the history entry alone could read B0 while the
		// run is still changing it.
		MainMenuUI.waitFor(() -> history().canUndo(PlatformUI.getWorkbench().getOperationSupport().getUndoContext())
				&& !analysis.isRunning(), "run on the undo history");
		// within 5 of 100, the flat baseline of the pattern.
		assertEquals(100, UI.sync(background::getValue), 5);

		UI.execute("Undo.command", null);
		// exactly 0.0, the value B0 had before the run; the setup never sets it.
		assertEquals(0.0, UI.sync(background::getValue));
		assertThrows(IllegalStateException.class, () -> UI.execute("Undo.command", null), "nothing left to undo");
	}

	private static IOperationHistory history() {
		return PlatformUI.getWorkbench().getOperationSupport().getOperationHistory();
	}
}
