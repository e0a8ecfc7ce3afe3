/*
 * Supplies checkbox states for the data tree. Patterns and data sets appear ticked when enabled,
 * any other element appears unticked, and no element is ever drawn grayed.
 */
package com.cynerio.gui.common;

import org.eclipse.jface.viewers.ICheckStateProvider;
import org.solnolix.powder.data.Data;
import org.solnolix.powder.data.DataSet;
import org.solnolix.powder.data.Pattern;

public final class DataCheckStateProvider implements ICheckStateProvider {

	private DataTreeComposite treeComposite;

	public DataCheckStateProvider(DataTreeComposite treeComposite) {
		this.treeComposite = treeComposite;
	}

	@Override
	public final boolean isChecked(Object element) {
		if (element instanceof Pattern) {
			return ((Data) element).isEnabled();
		}
		if (element instanceof DataSet) {
			return ((Data) element).isEnabled();
		}
		// Any other element type, including null, is reported as unchecked.
		return false;
	}

	@Override
	public final boolean isGrayed(Object element) {
		return false;
	}

}
