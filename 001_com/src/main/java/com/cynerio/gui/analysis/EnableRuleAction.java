/*
 * Menu action that lets the user pick the target configurations of a rule. It gets a list from the
 * analysis's copyNodeConfigurations, shows it in a TargetsComposite inside an OK/Cancel dialog,
 * and hands the same list to applyNodeConfigurations only on OK.
 */
package com.cynerio.gui.analysis;

import com.cynerio.gui.controls.ContentDialog;

import java.util.List;

import org.eclipse.jface.action.Action;
import org.eclipse.jface.resource.ImageDescriptor;
import org.eclipse.swt.SWT;
import org.solnolix.core.optimization.OptimizationRule;

final class EnableRuleAction extends Action {
	/**
	 * Constructor for EnableRuleAction
	 */
	EnableRuleAction(RuleMenuListener j, String n_label, ImageDescriptor icon, OptimizationRule n_rule) {
		super(n_label, icon);
		menuListener = j;
		rule = n_rule;
	}

	/**
	 * Lets the user choose the target configurations of the rule and applies them.
	 */
	public final void run() {
		// The same list object goes to the dialog and then to applyNodeConfigurations, so whatever
		// it holds after the dialog closes is what gets applied.
		final List configurations = menuListener.owner.optimizationAnalysis
			.copyNodeConfigurations(rule);
			
		TargetsComposite dialog = new TargetsComposite(menuListener.owner.getShell(), SWT.OK, configurations, rule);
		ContentDialog parameterDialog = new ContentDialog(menuListener.owner.getShell(), dialog, "Target configurations for " + rule.getLabel(), SWT.OK | SWT.CANCEL);
		int returnValue = parameterDialog.open();

		// On Cancel or any other result, the list is dropped and the analysis is not changed.
		if(returnValue == SWT.OK)
			menuListener.owner.optimizationAnalysis.applyNodeConfigurations(rule, configurations);
	}

	private final OptimizationRule rule;
	private RuleMenuListener menuListener; 
}
