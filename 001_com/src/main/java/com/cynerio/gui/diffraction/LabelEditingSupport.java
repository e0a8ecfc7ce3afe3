/*
 * Lets the viewer edit a radiation component's label in place through one shared text cell editor.
 * It reads the label into the editor and writes a non-empty result back.
 */
package com.cynerio.gui.diffraction;

import org.eclipse.jface.viewers.CellEditor;
import org.eclipse.jface.viewers.ColumnViewer;
import org.eclipse.jface.viewers.EditingSupport;
import org.eclipse.jface.viewers.TextCellEditor;
import org.solnolix.structure.diffraction.RadiationComponent;

final class LabelEditingSupport extends EditingSupport {
	@Override
	protected final boolean canEdit(final Object element) {
		// Every element is editable. A non-component element still opens the editor, but it edits
		// an empty string that setValue never stores.
		return true;
	}

	LabelEditingSupport(RadiationComposite parent, ColumnViewer viewer, TextCellEditor editor) {
		super(viewer);
		this.parent = parent;
		this.editor = editor;
	}

	private RadiationComposite parent;

	@Override
	protected final CellEditor getCellEditor(final Object element) {
		return editor;
	}

	@Override
	protected final Object getValue(final Object element) {
		if (element instanceof RadiationComponent) {
			final RadiationComponent rc = (RadiationComponent) element;
			return rc.getLabel();
		}
		return "";
	}

	@Override
	protected final void setValue(final Object element, final Object value) {
		if ((value instanceof String) && (element instanceof RadiationComponent)) {
			final String valueString = (String) value;
			final RadiationComponent rc = (RadiationComponent) element;
			// Clearing the text and confirming keeps the old label, because an empty entry is not
			// written.
			if (valueString.length() > 0) {
				rc.setLabel(valueString);
			}
		}
		// The viewer is refreshed even when nothing was written, so the cell shows the stored
		// label again.
		parent.emissionViewer.refresh();
	}

	private final TextCellEditor editor;
}
