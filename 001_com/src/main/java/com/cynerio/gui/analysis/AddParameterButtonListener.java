/*
 * Handles clicks on a ParameterListGroup's add button by appending a parameter to its bound list
 * and refreshing the list viewer.
 */
package com.cynerio.gui.analysis;

import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;

final class AddParameterButtonListener extends SelectionAdapter {
	
	private ParameterListGroup view;
	
	AddParameterButtonListener(ParameterListGroup view) {
		this.view = view;
	}
	
	public final void widgetSelected(SelectionEvent e) {
		if (view.parameterList != null) {
			view.parameterList.addParameter();
		}
		// The refresh runs even when no list is bound.
		view.listViewer.refresh();
	}
}
