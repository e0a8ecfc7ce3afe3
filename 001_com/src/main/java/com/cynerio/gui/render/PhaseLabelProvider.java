/*
 * Shows a phase's label in the first column of the composition table and leaves non-phase rows
 * blank.
 */
package com.cynerio.gui.render;

import com.cynerio.diffraction.Phase;

import org.eclipse.jface.viewers.ColumnLabelProvider;

final class PhaseLabelProvider extends ColumnLabelProvider {
	private CompositionEditor owner;

	PhaseLabelProvider(CompositionEditor owner) {
		this.owner = owner;
	}

	@Override
	public  final String getText(Object element) {
		if (element instanceof Phase) {
			return ((Phase) element).getLabel();
		}
		return "";
	}
}
