/*
 * Shows a phase's weight fraction as a percent through the composition editor's volume format,
 * e.g. 0.5 as "50.00"; null and non-phase rows show an empty string.
 */
package com.cynerio.gui.render;

import com.cynerio.diffraction.Phase;

import org.eclipse.jface.viewers.ColumnLabelProvider;

final class WeightLabelProvider extends ColumnLabelProvider {
	private CompositionEditor owner;

	WeightLabelProvider(CompositionEditor owner) {
		this.owner = owner;
	}

	@Override
	public  final String getText(Object element) {
		if (element!= null && element instanceof Phase) {
			Phase phase = (Phase)element;
			return owner.volumeFormat.format(100*phase.getWeightFraction());
		} else {
			return "";
		}
	}
}
