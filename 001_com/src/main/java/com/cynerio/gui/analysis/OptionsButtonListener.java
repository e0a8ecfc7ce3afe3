package com.cynerio.gui.analysis;

import com.cynerio.gui.controls.ContentDialog;

import org.eclipse.swt.SWT;
import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.widgets.Combo;
import org.solnolix.core.optimization.GridSearch;
import org.solnolix.core.optimization.LevenbergMarquardt;
import org.solnolix.core.optimization.OptimizationAlgorithm;
import org.solnolix.core.optimization.simulatedannealing.SimulatedAnnealing;

/**
 * Implements {@link org.eclipse.swt.events.SelectionListener SelectionListener}
 * to open a content dialog with algorithm options.
 * 
 * <p>
 * Currently handled options are {@link org.solnolix.core.optimization.LevenbergMarquardt
 * LevenbergMarquardt}, {@link org.solnolix.core.optimization.simulatedannealing.SimulatedAnnealing
 * SimulatedAnnealing} and {@link org.solnolix.core.optimization.GridSearch GridSearch}.
 * </p>
 */
final class OptionsButtonListener extends SelectionAdapter {

	/**
	 * Supplies the shell for the dialog and the refinement whose algorithm is edited.
	 */
	private OptimizationPanel panel;

	/**
	 * Combo box widget for optimization algorithms.
	 */
	private final Combo algorithmCombo;

	/**
	 * Listener for options button.
	 * 
	 * @param panel          {@link com.cynerio.gui.analysis.OptimizationPanel
	 *                       OptimizationPanel} object which setup is edited by the
	 *                       dialog.
	 * @param algorithmCombo combo widget used by the user to indicate an
	 *                       optimization algorithm.
	 */
	OptionsButtonListener(final OptimizationPanel panel, final Combo algorithmCombo) {
		super();
		this.panel = panel;
		this.algorithmCombo = algorithmCombo;
	}

	/**
	 * Invoked when widget is selected.
	 * 
	 * @param e Event data for the item selection.
	 */
	@Override
	public void widgetSelected(SelectionEvent e) {
		ContentDialog dialog = new ContentDialog(panel.getShell(), SWT.NONE);

		// Read when the button is pressed rather than when the panel is built, so any algorithm
		// change made since then is picked up.
		OptimizationAlgorithm optimizationAlgorithm = panel.refinement.getOptimizationAlgorithm();

		// Only these three algorithm types get an options panel. For any other type the dialog
		// receives null content.
		dialog.setContent(optimizationAlgorithm instanceof LevenbergMarquardt
				? new LevenbergMarquardtOptionsComposite(dialog.outerArea, (LevenbergMarquardt) optimizationAlgorithm)
				: optimizationAlgorithm instanceof SimulatedAnnealing
						? new SimulatedAnnealingComposite(dialog.outerArea, (SimulatedAnnealing) optimizationAlgorithm)
						: optimizationAlgorithm instanceof GridSearch
								? new GridSearchOptionsComposite(dialog.outerArea, (GridSearch) optimizationAlgorithm)
								: null);

		// The title comes from the combo text, not from the algorithm object.
		dialog.setTitle(algorithmCombo.getText() + " options");
		dialog.open();
	}
}
