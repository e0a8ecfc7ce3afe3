/*
 * Labels data-tree nodes with each element's IBase label, or blank for other objects, and keeps
 * the base class's image handling.
 */
package com.cynerio.gui.common;

import org.solnolix.core.base.IBase;

final
class TreeLabelProvider extends BaseLabelProvider {

	private DataTreeComposite	treeComposite;

	TreeLabelProvider(DataTreeComposite treeComposite) {
		this.treeComposite = treeComposite;
	}

	@Override
	public final String getText(Object element) {
		if (element instanceof IBase) {
			return ((IBase) element).getLabel();
		}
		return "";
	}

}
