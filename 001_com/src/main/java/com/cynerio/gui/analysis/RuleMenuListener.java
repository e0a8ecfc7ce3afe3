/*
 * Fills the parameter tree's context menu each time it opens. For a selected Parameter, it finds
 * the first rule of the analysis that applies and adds a submenu named after the rule's label and
 * type. The submenu holds enable/disable, edit and remove actions. The actions receive this
 * listener and reach the tree, shell and analysis through its owner field.
 */
package com.cynerio.gui.analysis;

import java.util.List;

import org.eclipse.jface.action.IMenuListener;
import org.eclipse.jface.action.IMenuManager;
import org.eclipse.jface.action.MenuManager;
import org.eclipse.jface.action.Separator;
import org.eclipse.jface.viewers.ISelection;
import org.eclipse.jface.viewers.IStructuredSelection;
import org.eclipse.swt.widgets.Composite;
import org.solnolix.core.optimization.OptimizationRule;
import org.solnolix.core.optimization.Parameter;

final class RuleMenuListener implements IMenuListener {
	/**
	 * Constructor for RuleMenuListener
	 */
	RuleMenuListener(ParameterTreeComposite n_parent, Composite n_parentComposite) {
		owner = n_parent;
        parentComposite = n_parentComposite;
	}

	/* Fill the context menu with the actions of the rule applicable to the selected parameter */
	public final void menuAboutToShow(IMenuManager manager) {
		/* Do nothing if nothing is selected in the tree */
		if (owner.treeViewer.getSelection().isEmpty())
			return;

		final ISelection selection = owner.treeViewer.getSelection();
		if (selection instanceof IStructuredSelection) {
			final IStructuredSelection sel = (IStructuredSelection) selection;
			// Only the first selected element is considered, even when several are selected.
			final Object object = sel.getFirstElement();
			if (object instanceof Parameter param) {

				if(owner.optimizationAnalysis != null) {
					owner.optimizationAnalysis.getActiveTarget();

					// Unlike the mouse listener, this does not skip OptimizationRuleParameter
					// rules, so such a rule can be the one shown.
					List<OptimizationRule> applicable = owner.optimizationAnalysis.getOptimizationRulesList().getNodes().stream()
						.filter(r -> r.isApplicable(param))
						.toList();
					
					// With no applicable rule, this listener adds nothing to the menu.
					if(applicable.size() != 0) {
						OptimizationRule rule = applicable.get(0);

						// Submenu labelled with the rule label and type
						MenuManager subMenu = new MenuManager(rule.getLabel() + " (" + rule.getType() + ")");
						manager.add(subMenu);

						subMenu.add(new EnableRuleAction(this, "Enable/Disable...", ParameterTreeComposite.parameterConfigIcon, rule));
						subMenu.add(new EditRuleAction(this, "Edit rule...", ParameterTreeComposite.textEditIcon, rule, parentComposite));

						// A separator keeps the remove action apart from the enable and edit
						// actions.
						subMenu.add(new Separator());
						subMenu.add(new RemoveOptimizationRuleAction(this, "Remove rule...", ParameterTreeComposite.removeIcon, rule));
					}
				}

			}
		}
	}

	ParameterTreeComposite owner;
    private final Composite parentComposite;
}
