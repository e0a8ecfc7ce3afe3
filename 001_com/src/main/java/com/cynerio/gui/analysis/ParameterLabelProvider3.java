/*
 * Labels parameter table rows with the parameter's full label; null or any non-Parameter row shows
 * as an empty string.
 */
package com.cynerio.gui.analysis;

import org.eclipse.jface.viewers.ColumnLabelProvider;
import org.solnolix.core.optimization.Parameter;

final class ParameterLabelProvider3 extends ColumnLabelProvider {
	private ParameterSelectionComposite owner;

	ParameterLabelProvider3(ParameterSelectionComposite owner) {
		super();
		this.owner = owner;
	}
	@Override
	public final String getText(Object element) {
		if ((element==null) || !(element instanceof Parameter)) {
			return "";
		}
		return ((Parameter) element).getFullLabel();
	}
}
