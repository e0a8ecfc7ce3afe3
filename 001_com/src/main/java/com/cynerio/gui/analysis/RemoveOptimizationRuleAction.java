/*
 * Menu action that removes one optimization rule from the owner's analysis after the user
 * confirms, then refreshes the tree. The owner composite is reached through the rule menu listener
 * passed in.
 */
package com.cynerio.gui.analysis;

import org.eclipse.jface.action.Action;
import org.eclipse.jface.dialogs.MessageDialog;
import org.eclipse.jface.resource.ImageDescriptor;
import org.solnolix.core.optimization.OptimizationRule;

final class RemoveOptimizationRuleAction extends Action {

	private final OptimizationRule rule;
	
	private RuleMenuListener listener;
	RemoveOptimizationRuleAction(RuleMenuListener listener, String text, ImageDescriptor image, OptimizationRule rule) {
		super(text, image);
		this.listener = listener;
		this.rule = rule;
	}
	
	@Override
	public void run() {
		// Cancelling the confirmation leaves the analysis and tree unchanged.
		if(MessageDialog.openConfirm(listener.owner.getShell(), "Remove optimization rule", "Are you sure you want to remove "+rule.getLabel()+" optimization rule?")) {
			listener.owner.optimizationAnalysis.removeOptimizationRule(rule);
			listener.owner.treeViewer.refresh();
		}
	}
}
