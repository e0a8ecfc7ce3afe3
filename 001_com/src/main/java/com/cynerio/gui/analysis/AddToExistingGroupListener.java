/*
 * Handles the menu item that moves the selected parameter rules into an existing parameter group,
 * which is stored as the item's data. The origins of the selected rules are added to the group
 * before the dialog opens, so the panel shows them. On OK, the single rules are removed from the
 * analysis and the viewer is refreshed. On cancel, the same origins are taken out of the group
 * again.
 */
package com.cynerio.gui.analysis;

import org.eclipse.jface.viewers.IStructuredSelection;
import org.eclipse.jface.viewers.Viewer;
import org.eclipse.swt.SWT;
import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.widgets.MenuItem;
import org.eclipse.swt.widgets.Shell;
import org.solnolix.core.optimization.BaseOptimizationAnalysis;
import org.solnolix.core.optimization.OptimizationRuleParameter;
import org.solnolix.core.optimization.OptimizationRuleParameterGroup;
import com.cynerio.gui.controls.ContentDialog;

final class AddToExistingGroupListener extends SelectionAdapter {

	private final IStructuredSelection selection;
	private final MenuItem item;
	private final Shell shell;
	private final BaseOptimizationAnalysis analysis;
	private final Viewer viewer;
	
	AddToExistingGroupListener(MenuItem item, IStructuredSelection selection, Shell shell, BaseOptimizationAnalysis analysis, Viewer viewer){
		super();
		this.item = item;
		this.selection = selection;
		this.shell = shell;
		this.analysis = analysis;
		this.viewer = viewer;
	}
	
	@Override
	public void widgetSelected(SelectionEvent e) {
		// The cast assumes the menu item's data was set to a parameter group.
		OptimizationRuleParameterGroup group = (OptimizationRuleParameterGroup)item.getData();
		selection.stream().forEach(p->group.add(((OptimizationRuleParameter)p).getOrigin()));
		ParameterGroupPanel panel = new ParameterGroupPanel(shell, SWT.NONE, 
				group);
		ContentDialog dialog = new ContentDialog(shell, panel, "Add to parameter group", SWT.OK | SWT.CANCEL);
		if(dialog.open() == SWT.OK) {
			// The selected rules are removed from the analysis; their origins now live on inside
			// the group.
			selection.stream().forEach(p->analysis.removeOptimizationRule((OptimizationRuleParameter)p));
			viewer.refresh();	
		}else {
			// Undoes the additions made before the dialog opened, so cancelling leaves the group
			// as it was.
			selection.stream().forEach(p->group.remove(((OptimizationRuleParameter)p).getOrigin()));
		}
	}
}
