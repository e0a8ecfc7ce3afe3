/*
 * Removes the parameter at the list widget's selected index from the bound ParameterList, then
 * refreshes the viewer so the list shows the change.
 */
package com.cynerio.gui.analysis;

import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;

final class RemoveParameterButtonListener extends SelectionAdapter {
	
	private ParameterListGroup view;
	
	RemoveParameterButtonListener(ParameterListGroup view) {
		this.view = view;
	}
	
	public final void widgetSelected(SelectionEvent e) {
		if (view.parameterList != null) {
			// With nothing selected, getSelectionIndex returns -1, and that value is passed on to
			// removeParameter.
			view.parameterList.removeParameter(view.listViewer.getList().getSelectionIndex());
		}
		view.listViewer.refresh();
	}
}
