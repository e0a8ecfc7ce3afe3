package com.cynerio.gui.analysis;

import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.widgets.Combo;
import org.solnolix.core.optimization.OptimizationAlgorithm;
import org.solnolix.core.optimization.OptimizationAlgorithmFactory;

/**
 * Implements {@link org.eclipse.swt.events.SelectionListener SelectionListener}
 * to change the optimization algorithm of the refinement when user selects the
 * algorithm from a combo box in the parent panel.
 */
final class AlgorithmSelectionListener extends SelectionAdapter {

	/**
	 * Panel which combo box was selected.
	 */
	private OptimizationPanel panel;

	/**
	 * Combo box widget where user specifies the algorithm.
	 */
	private final Combo algorithmCombo;

	/**
	 * Listener for algorithm selection in the provided combo widget.
	 * 
	 * @param panel          {@link com.cynerio.gui.analysis.OptimizationPanel
	 *                       OptimizationPanel} object which setup is edited by the
	 *                       dialog.
	 * @param algorithmCombo combo widget used by the user to indicate an
	 *                       optimization algorithm.
	 */
	AlgorithmSelectionListener(final OptimizationPanel panel, final Combo algorithmCombo) {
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

		// The combo holds the names from OptimizationAlgorithmFactory.getAlgorithmList(), so the
		// algorithm is looked up by that name.
		OptimizationAlgorithm optimizationMethod = OptimizationAlgorithmFactory
				.getOptimizationMethod(algorithmCombo.getText());

		// The field is assigned directly, and no observer message is sent from here.
		panel.refinement.algorithm = optimizationMethod;
	}
}
