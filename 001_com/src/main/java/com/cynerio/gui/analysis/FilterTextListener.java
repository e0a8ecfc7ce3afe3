/*
 * Applies the filter text as the user types. It copies the lowercased text into the composite's
 * name filter, enables the clear item only for non-empty text, and refreshes and expands the tree.
 */
package com.cynerio.gui.analysis;

import org.eclipse.swt.events.ModifyEvent;
import org.eclipse.swt.events.ModifyListener;

final class FilterTextListener implements ModifyListener {
	
	private ParameterTreeComposite composite;
	FilterTextListener(ParameterTreeComposite composite) {
		this.composite = composite;
	}
	
	@Override
	public void modifyText(ModifyEvent e) {
		// Nothing happens until the composite has a name filter.
		if(composite.nameFilter != null) {
			String filter = composite.filterText.getText().toLowerCase();
			composite.removeFilterItem.setEnabled(filter != null && filter.length()>0);
			composite.nameFilter.filter = filter;
			composite.treeViewer.refresh();
			composite.treeViewer.expandAll();
		}
	}
}
