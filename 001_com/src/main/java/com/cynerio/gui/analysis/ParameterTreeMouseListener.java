/*
 * Handles mouse input on the owner's parameter tree, acting only when exactly one row is selected.
 * A double click on a Parameter opens an editor dialog for the first applicable rule that is not
 * an OptimizationRuleParameter. A click with any button but 3 inside the row's image switches the
 * parameter to a GLOBAL rule, but only when no such rule exists, and then refreshes the tree.
 */
package com.cynerio.gui.analysis;

import com.cynerio.gui.CompositeFactory;
import com.cynerio.gui.controls.ContentDialog;

import java.util.List;

import org.eclipse.swt.SWT;
import org.eclipse.swt.events.MouseEvent;
import org.eclipse.swt.events.MouseListener;
import org.eclipse.swt.graphics.Rectangle;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.TreeItem;
import org.solnolix.core.base.IBase;
import org.solnolix.core.optimization.BaseOptimizationAnalysis;
import org.solnolix.core.optimization.OptimizationRule;
import org.solnolix.core.optimization.OptimizationRuleParameter;
import org.solnolix.core.optimization.Parameter;
import org.tinylog.Logger;

final class ParameterTreeMouseListener implements MouseListener {
	/**
	 * Constructor for ParameterTreeMouseListener
	 */
	ParameterTreeMouseListener(ParameterTreeComposite n_parent, Composite n_parentComposite) {
		owner = n_parent;
        treeComposite = n_parentComposite;
	}

	/**
	 * Not implemented
	 */
	public final void mouseUp(MouseEvent p_e) {}

	public final void mouseDoubleClick(MouseEvent p_e) {
		if (owner.optimizationAnalysis == null)
			return;
		Logger.info("activeOptAnalysis {}; context = {}",
			owner.optimizationAnalysis.getLabel(), owner.scope);

		final TreeItem[] items = owner.treeViewer.getTree().getSelection();
		// Empty or multiple selections are ignored, because the handler works on a single row.
		if (items.length != 1)
			return;

		final Object object = items[0].getData();

		if(object instanceof Parameter parameter) {

			Logger.info("Double click on parameter {}", parameter.getLabel());
			// The stream keeps the order of the rule list, so when several rules match, the first
			// one is edited.
			final List<OptimizationRule> rules = owner.optimizationAnalysis.getOptimizationRulesList().getNodes().stream()
			    // Filter out rules of the type OptimizationRuleParameter
			    .filter(rule -> !(rule instanceof OptimizationRuleParameter))
			    .filter(rule -> rule.isApplicable(parameter))
				.toList();

			if(rules.size() != 0) {
				IBase base = rules.get(0);
				Composite c = CompositeFactory.create(base, treeComposite, 0);
				ContentDialog d = new ContentDialog(owner.getShell(), c, "Edit optimization rule", SWT.OK | SWT.CANCEL);
				if(SWT.OK == d.open())
					owner.treeViewer.refresh();
			}
		}
	}

	public final void mouseDown(MouseEvent p_e) {
		final TreeItem[] items = owner.treeViewer.getTree().getSelection();
		if (items.length != 1)
			return;
		final TreeItem selectedItem = items[0];
		final Object object = selectedItem.getData();

		/* Only parameters shown with an image are handled */
		if (selectedItem.getImage() == null || !(object instanceof Parameter))
			return;
		Parameter parameter = (Parameter) object;

		/* Get analysis and do nothing if unset */
		if (owner.optimizationAnalysis == null || !owner.hasInput)
			return;

		// These are the image bounds of column 0. The strict comparisons exclude the border
		// pixels: an image at x 4 with width 16 accepts clicks at x 5 through 19.
		final Rectangle rect = selectedItem.getImageBounds(0);
		if (p_e.x > rect.x && p_e.x < rect.x + rect.width
			&& p_e.y > rect.y && p_e.y < rect.y + rect.height)
		{
			// Button 3, usually the right button, only writes a log entry here.
			if (p_e.button == 3) {
				Logger.info("Right mouse button clicked!");
			} else {
                List<OptimizationRule> rules = owner.optimizationAnalysis.getOptimizationRulesList().getNodes().stream()
					// Filter out rules of the type OptimizationRuleParameter
					.filter(rule -> !(rule instanceof OptimizationRuleParameter))
					// Keep only rules that are applicable to the parameter
					.filter(rule -> rule.isApplicable(parameter))
					.toList();
                // A parameter that already has an applicable rule is left unchanged by the click.
                if(rules.size() == 0) {
                    // Associate a new rule with the parameter
                    owner.optimizationAnalysis.switchParameterRule(parameter, BaseOptimizationAnalysis.AnalysisScope.GLOBAL);
					// Update the display
					owner.treeViewer.refresh();
				}
			}
		}
	}

    private Composite treeComposite;
	private ParameterTreeComposite owner;
}
