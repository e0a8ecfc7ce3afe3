/*
 * Removes the first selected row of a table viewer from a ParameterFilterSelection when that row
 * is a Parameter, then refreshes the table so the row disappears.
 */
package com.cynerio.gui.analysis;

import org.eclipse.jface.viewers.IStructuredSelection;
import org.eclipse.jface.viewers.TableViewer;
import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;
import org.solnolix.core.base.IBase;
import org.solnolix.core.optimization.Parameter;
import org.solnolix.core.optimization.ParameterFilterSelection;

final class RemoveSelectedParameterListener extends SelectionAdapter {

	private ParameterSelectionComposite owner;
	private final TableViewer viewer;
	private final ParameterFilterSelection filterSelection;
	
	RemoveSelectedParameterListener(
			ParameterSelectionComposite owner,
			TableViewer viewer,
			ParameterFilterSelection filterSelection) {
		this.owner = owner;
		this.viewer = viewer;
		this.filterSelection = filterSelection;
	}

	public final void widgetSelected(SelectionEvent e) {
		// The cast relies on the viewer returning a structured selection.
		IStructuredSelection selection = (IStructuredSelection)viewer.getSelection();
		IBase node = (IBase)selection.getFirstElement();
		// Only the first selected element is removed even when several rows are selected; a null
		// or non-Parameter element changes nothing and skips the refresh.
		if (node instanceof Parameter) {
			filterSelection.remove((Parameter)node);
			viewer.refresh();
		}
	}
}
