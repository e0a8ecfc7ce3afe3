/*
 * Edits a phase's volume fraction as a percentage in the composition table: values are shown as
 * percent and stored as fractions through the sample.
 */
package com.cynerio.gui.render;

import com.cynerio.diffraction.Phase;

import org.eclipse.jface.dialogs.MessageDialog;
import org.eclipse.jface.viewers.CellEditor;
import org.eclipse.jface.viewers.ColumnViewer;
import org.eclipse.jface.viewers.EditingSupport;
import org.eclipse.jface.viewers.TextCellEditor;

/** Support for the volume fraction column */
final class VolumeEditingSupport extends EditingSupport {
	private CompositionEditor owner;
	private final TextCellEditor editor;


	VolumeEditingSupport(CompositionEditor owner, ColumnViewer viewer, TextCellEditor editor) {
		super(viewer);
		this.owner = owner;
		this.editor = editor;
	}

	@Override
	protected  final boolean canEdit(Object element) {
		return true;
	}

	@Override
	protected  final CellEditor getCellEditor(Object element) {
		return editor;
	}

	@Override
	protected  final Object getValue(Object element) {
		if (element instanceof Phase) {
			double volumeFraction = ((Phase) element).getVolumeFraction();
			// Shown as percent with two or three decimals, e.g. a fraction of 0.25 becomes
			// "25.00".
			return (owner.volumeFormat.format(100*volumeFraction));
		} else {
			return "";
		}
	}

	@Override
	protected  final void setValue(Object element, Object value) {
		if (element instanceof Phase) {
			try {
				// Converts percent to fraction, so "25" becomes 0.25.
				double volumeFraction = Double.parseDouble(value.toString())/100;
				// Values outside 0 to 100 percent are thrown as NumberFormatException so they
				// reach the same error dialog as unparsable text; e.g. "150" gives 1.5 and is
				// rejected.
				if (volumeFraction < 0 || volumeFraction > 1) {
					throw new java.lang.NumberFormatException();
				}
				// The sample stores the new fraction, and the refresh then rereads every row.
				owner.sample.setPhaseFraction((Phase) element, volumeFraction);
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
