/*
 * Shows the first selected element of the group's list viewer in its value editor, labelled
 * "Value", when that element is a Parameter; other element types change nothing.
 */
package com.cynerio.gui.analysis;

import org.eclipse.jface.viewers.ISelection;
import org.eclipse.jface.viewers.IStructuredSelection;
import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;
import org.solnolix.core.optimization.Parameter;

final class ParameterSelectionListener extends SelectionAdapter {
	
	private ParameterListGroup view;
	
	ParameterSelectionListener(ParameterListGroup view) {
		this.view = view;
	}	
	
	public final void widgetSelected(SelectionEvent e) {
		ISelection selection = view.listViewer.getSelection();

		if ((selection != null) && (selection instanceof IStructuredSelection)) {
			IStructuredSelection structuredSelection = (IStructuredSelection)selection;
			// On an empty selection getFirstElement returns null, which fails the instanceof test
			// below.
			Object object = structuredSelection.getFirstElement();
			if (object instanceof Parameter) {
				view.valueEditor.setParameter((Parameter)object, "Value");
			}
		}
	}

}
