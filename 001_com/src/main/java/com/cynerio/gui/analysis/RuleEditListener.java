package com.cynerio.gui.analysis;

import com.cynerio.diffraction.RietveldRefinement;
import com.cynerio.gui.controls.ContentDialog;
import com.cynerio.gui.editor.BaseListEditor;

import java.util.List;

import org.eclipse.jface.viewers.ISelection;
import org.eclipse.jface.viewers.IStructuredSelection;
import org.eclipse.swt.SWT;
import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;
import org.solnolix.core.optimization.OptimizationRule;

/**
 * Implements {@link org.eclipse.swt.events.SelectionListener SelectionListener} to open a
 * content dialog to edit properties of a single {@link org.solnolix.core.optimization.OptimizationRule
 * OptimizationRule}.
 * 
 * <p>
 * Current implementation edits the target configurations of the rule.
 * </p>
 */
final class RuleEditListener extends SelectionAdapter {

	/**
	 * Panel which menu item was selected.
	 */
	private OptimizationPanel panel;

	/**
	 * Table with existing optimization rules.
	 */
	private final BaseListEditor ruleTable;

	/**
	 * Rietveld refinement object where the rules are modified.
	 */
	private final RietveldRefinement refinement;

	/**
	 * Listener to open a content dialog to edit properties of a single
	 * {@link org.solnolix.core.optimization.OptimizationRule OptimizationRule}.
	 * 
	 * @param optimizationPanel panel in which the menu item was selected.
	 * @param ruleTable         table with existing optimization rules.
	 * @param refinement        configuration object where the rules are modified.
	 */
	RuleEditListener(final OptimizationPanel optimizationPanel, final BaseListEditor ruleTable,
			final RietveldRefinement refinement) {
		super();
		this.panel = optimizationPanel;
		this.ruleTable = ruleTable;
		this.refinement = refinement;
	}

	/**
	 * Invoked when widget is selected.
	 * 
	 * @param e Event data for the item selection.
	 */
	@Override
	public void widgetSelected(SelectionEvent e) {
		// get the selected rule and make a copy of its configurations
		ISelection selection = ruleTable.viewer.getSelection();
		// Acts only when exactly one OptimizationRule is selected. A non-structured selection,
		// several rows or another node type returns without opening anything.
		if (!(selection instanceof IStructuredSelection)) {
			return;
		}

		IStructuredSelection structuredSelection = (IStructuredSelection) selection;

		if (structuredSelection.size() != 1) {
			return;
		}

		Object selectedNode = structuredSelection.getFirstElement();
		if (!(selectedNode instanceof OptimizationRule)) {
			return;
		}

		OptimizationRule rule = (OptimizationRule) selectedNode;

		// The dialog edits this copy, so the rule keeps its configurations unless the edits are
		// explicitly applied below.
		List nodeConfigurations = refinement.copyNodeConfigurations(rule);
		// The dialog's content panel receives both the copied configurations and the rule they
		// belong to.
		TargetsComposite target = new TargetsComposite(panel.getShell(), SWT.OK, nodeConfigurations,
				rule);

		// Only an OK result writes the copy back through applyNodeConfigurations. Any other result
		// discards the edits.
		ContentDialog dialog = new ContentDialog(panel.getShell(), target,
				"Edit target configurations for " + rule.getLabel(), SWT.OK | SWT.CANCEL);

		// launch the dialog
		if (dialog.open() == SWT.OK) {
			// apply configurations to the rule
			refinement.applyNodeConfigurations(rule, nodeConfigurations);
		}
	}
}
