/*
 * Shows each excluded region's upper bound in the Max column in Double.toString form, for example
 * 30.0, and an empty cell for any other element.
 */
package com.cynerio.gui.common;

import org.eclipse.jface.viewers.ColumnLabelProvider;
import org.solnolix.powder.data.ExcludedRegion;

final
class RegionMaxLabelProvider extends ColumnLabelProvider {

	private RegionsComposite regionsComposite;

	RegionMaxLabelProvider(RegionsComposite regionsComposite) {
		this.regionsComposite = regionsComposite;
	}

	@Override
	public final String getText(Object element) {
		if (element instanceof ExcludedRegion) {
			return Double.toString(((ExcludedRegion) element).getMax());
		}
		return "";
	}

}
