/*
 * Resets the tree's text filter: it empties the filter text, disables the clear item, then
 * refreshes and fully expands the tree.
 */
package com.cynerio.gui.analysis;

import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;

final class ClearFilterListener extends SelectionAdapter {
	
	private ParameterTreeComposite composite;
	ClearFilterListener(ParameterTreeComposite composite) {
		this.composite = composite;
	}
	
	@Override
	public void widgetSelected(SelectionEvent e) {
		composite.filterText.setText("");
		composite.removeFilterItem.setEnabled(false);
		composite.treeViewer.refresh();
		// Expanding after the refresh keeps every remaining row visible.
		composite.treeViewer.expandAll();
	}
}
