/*
 * Gathers the selected parameter rules into a new parameter group. A group with a default label is
 * filled with the origins of the selected rules and shown in a dialog. Only on OK are the single
 * rules removed from the analysis and the group added as a rule. Cancelling discards the group
 * without touching the analysis.
 */
package com.cynerio.gui.analysis;

import org.eclipse.jface.viewers.IStructuredSelection;
import org.eclipse.jface.viewers.Viewer;
import org.eclipse.swt.SWT;
import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.widgets.Shell;
import org.solnolix.core.optimization.BaseOptimizationAnalysis;
import org.solnolix.core.optimization.OptimizationRuleParameter;
import org.solnolix.core.optimization.OptimizationRuleParameterGroup;
import com.cynerio.gui.controls.ContentDialog;

final class AddToNewGroupListener extends SelectionAdapter {

	private final IStructuredSelection selection;
	private final Shell shell;
	private final BaseOptimizationAnalysis analysis;
	private final Viewer viewer;
	
	AddToNewGroupListener(IStructuredSelection selection, Shell shell, BaseOptimizationAnalysis analysis, Viewer viewer){
		super();
		this.selection = selection;
		this.shell = shell;
		this.analysis = analysis;
		this.viewer = viewer;
	}
	
	@Override
	public void widgetSelected(SelectionEvent e) {
		OptimizationRuleParameterGroup group = new OptimizationRuleParameterGroup();
		group.setLabel("New parameter group");
		selection.stream().forEach(p->group.add(((OptimizationRuleParameter)p).getOrigin()));
		ParameterGroupPanel panel = new ParameterGroupPanel(shell, SWT.NONE, 
				group);
		ContentDialog dialog = new ContentDialog(shell, panel, "Add to parameter group", SWT.OK | SWT.CANCEL);
		if(dialog.open() == SWT.OK) {
			// The single rules are removed before the group is added, so the group rule replaces
			// them in the analysis.
			selection.stream().forEach(p->analysis.removeOptimizationRule((OptimizationRuleParameter)p));
			analysis.addOptimizationRule(group);
			viewer.refresh();	
		}
	}
}
