/*
 * Fills the Region column with the label of any IBase element, and leaves the cell blank for
 * anything else.
 */
package com.cynerio.gui.common;

import org.eclipse.jface.viewers.ColumnLabelProvider;
import org.solnolix.core.base.IBase;

final
class RegionNameLabelProvider extends ColumnLabelProvider {

	private RegionsComposite regionsComposite;

	RegionNameLabelProvider(RegionsComposite regionsComposite) {
		this.regionsComposite = regionsComposite;
	}

	@Override
	public final String getText(Object element) {
		if (element instanceof IBase) {
			return ((IBase) element).getLabel();
		}
		return "";
	}

}
