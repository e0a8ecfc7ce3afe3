/*
 * Shows a phase's weight fraction as a percent in the composition table. The column cannot be
 * opened for editing because canEdit returns false; setValue holds the conversion from a weight
 * percent to a volume fraction.
 */
package com.cynerio.gui.render;

import com.cynerio.diffraction.Phase;

import org.eclipse.jface.dialogs.MessageDialog;
import org.eclipse.jface.viewers.CellEditor;
import org.eclipse.jface.viewers.ColumnViewer;
import org.eclipse.jface.viewers.EditingSupport;
import org.eclipse.jface.viewers.TextCellEditor;

/** custom editing support for the weight fraction column of the composition dialog */
final class WeightEditingSupport extends EditingSupport {
	private CompositionEditor owner;
	private final TextCellEditor editor;


	WeightEditingSupport(CompositionEditor c, ColumnViewer viewer, TextCellEditor editor) {
		super(viewer);
		this.owner = c;
		this.editor = editor;
	}

	@Override
	protected  final boolean canEdit(Object element) {
		return false;
	}

	@Override
	protected  final CellEditor getCellEditor(Object element) {
		return editor;
	}

	@Override
	protected  final Object getValue(Object element) {
		if (element instanceof Phase) {
			Phase phase = (Phase)element;
			// Weight fractions use the same percent format as volume fractions.
			return owner.volumeFormat.format(100*phase.getWeightFraction());
		} else {
			return "";
		}
	}

	@Override
	protected  final void setValue(Object element, Object value) {
		if (element instanceof Phase) {
			try {
				double weightFraction = Double.parseDouble(value.toString())/100;
				if (weightFraction < 0 || weightFraction > 1) {
					throw new java.lang.NumberFormatException();
				}
				// Only phases still in the sample are changed; otherwise just the refresh runs.
				if (owner.sample.phases.contains(element)) {
					double total = 0;
					for (Phase bufferPhase : owner.sample.getEnabledPhases()) {
						if (bufferPhase != element)
							total += bufferPhase.getVolumeFraction() * bufferPhase.structure.getDensity();
					}
					// The new volume fraction is the weight fraction times the sum of volume
					// fraction times density over the other enabled phases, divided by this
					// phase's density; e.g. one other phase at 0.5 volume and density 4 gives a
					// sum of 2, and entering 50 for a phase of density 2 sets 0.5 × 2 / 2 = 0.5.
					owner.sample.setPhaseFraction((Phase) element, weightFraction*total / ((Phase)element).structure.getDensity());
				}
				owner.viewer.refresh();
			} catch (java.lang.NumberFormatException e) {
				MessageDialog.openError(
						owner.getShell(),
						"Error while reading value",
						"Please insert a floating point number between 0 and 100!");
			}
		}
	}
}
