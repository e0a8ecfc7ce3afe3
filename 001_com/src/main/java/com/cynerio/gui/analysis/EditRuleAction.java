/*
 * Menu action that edits one optimization rule. It shows an editor composite built by
 * CompositeFactory inside an OK/Cancel dialog, then refreshes the owner's parameter tree if the
 * dialog closes with OK.
 */
package com.cynerio.gui.analysis;

import com.cynerio.gui.CompositeFactory;
import com.cynerio.gui.controls.ContentDialog;

import org.eclipse.jface.action.Action;
import org.eclipse.jface.resource.ImageDescriptor;
import org.eclipse.swt.SWT;
import org.eclipse.swt.widgets.Composite;
import org.solnolix.core.optimization.OptimizationRule;

final class EditRuleAction extends Action {
	/**
	 * Constructor for EditRuleAction
	 */
	EditRuleAction(RuleMenuListener j, String n_label, ImageDescriptor icon, OptimizationRule n_rule, Composite n_parentComposite) {
		super(n_label, icon);
		menuListener = j;
		rule = n_rule;
        parentComposite = n_parentComposite;
	}

	/**
	 * Opens an editor for the rule.
	 */
	public final void run() {
		// The editor is created as a child of the composite passed at construction, and the dialog
		// is given that composite to show.
		Composite t = CompositeFactory.create(rule, parentComposite, 0);
		ContentDialog d = new ContentDialog(menuListener.owner.getShell(), t, "Edit optimization rule", SWT.OK | SWT.CANCEL);
		// Only an OK result refreshes the tree, so the rows reflect the edited rule. Any other
		// result leaves the tree as drawn.
		if(SWT.OK == d.open())
			menuListener.owner.treeViewer.refresh();
	}

	private final OptimizationRule rule;
	private RuleMenuListener menuListener; 
    private final Composite parentComposite;
}
