/*
 * Lets the user edit a phase's label directly in the first column of the composition table.
 */
package com.cynerio.gui.render;

import com.cynerio.diffraction.Phase;

import org.eclipse.jface.viewers.CellEditor;
import org.eclipse.jface.viewers.ColumnViewer;
import org.eclipse.jface.viewers.EditingSupport;
import org.eclipse.jface.viewers.TextCellEditor;

/** Helper class for handling editing support for the labels in the composition table */
final class PhaseLabelEditingSupport extends EditingSupport {
	private CompositionEditor owner;
	private final TextCellEditor editor;

	PhaseLabelEditingSupport(CompositionEditor owner, ColumnViewer viewer, TextCellEditor editor) {
		super(viewer);
		this.owner = owner;
		this.editor = editor;
	}

	@Override
	protected  final boolean canEdit(Object element) {
		// Every row is editable; the rows are the sample's enabled phases.
		return true;
	}

	@Override
	protected  final CellEditor getCellEditor(Object element) {
			return editor;
	}

	@Override
	protected  final Object getValue(Object element) {
		// The cell editor starts from the phase label, or from an empty string for any other
		// element.
		if (element instanceof Phase) {
			return ((Phase) element).getLabel();
		} else {
			return "";
		}
	}

	@Override
	protected  final void setValue(Object element, Object value) {
		if (element instanceof Phase) {
			((Phase) element).setLabel(value.toString());
		}
		// The table is refreshed even when the element is not a phase, so every row shows the
		// current labels.
		owner.viewer.refresh();

	}
}
