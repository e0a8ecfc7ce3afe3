/*
 * Shows a phase's volume fraction as a percent string through the editor's shared format, e.g.
 * 0.001234 as "0.123"; other rows stay blank.
 */
package com.cynerio.gui.render;

import com.cynerio.diffraction.Phase;

import org.eclipse.jface.viewers.ColumnLabelProvider;

final class VolumeLabelProvider extends ColumnLabelProvider {
	private CompositionEditor owner;

	VolumeLabelProvider(CompositionEditor owner) {
		this.owner = owner;
	}

	@Override
	public  final String getText(Object element) {
		if (element instanceof Phase) {
			return owner.volumeFormat.format(100*((Phase)element).getVolumeFraction());
		} else {
			return "";
		}
	}
}
