/*
 * Cell editing for a parameter's maximum value in the owner's tree viewer. The cell opens with the
 * max formatted by the shared decimal format, and the typed text is parsed and stored back on the
 * Parameter.
 */
package com.cynerio.gui.analysis;

import org.eclipse.jface.viewers.CellEditor;
import org.eclipse.jface.viewers.ColumnViewer;
import org.eclipse.jface.viewers.EditingSupport;
import org.eclipse.jface.viewers.TextCellEditor;
import org.solnolix.core.optimization.Parameter;

final class MaxValueEditingSupport extends EditingSupport {
	/**
	 * Constructor for MaxValueEditingSupport
	 */
	MaxValueEditingSupport(ParameterTreeComposite n_parent, ColumnViewer viewer, TextCellEditor n_editor) {
		super(viewer);
		owner = n_parent;
		editor = n_editor;
	}

	protected final void setValue(Object element, Object value) {
		if(!(element instanceof Parameter)) return;

        String parameter = value.toString();
        // An empty entry removes the upper bound by setting it to positive infinity.
        if(parameter.equals("")) {
            ((Parameter)element).setMaxValue(Double.POSITIVE_INFINITY);
        } else {
            try {
                final double n_max_value = Double.parseDouble(value.toString());
                final double y = ((Parameter)element).getValue();
                // A max below the current value returns at once, without updating the row.
                // Unparseable text is swallowed by the catch below but still reaches the row
                // update.
                if(y > n_max_value) return;

                ((Parameter)element).setMaxValue(n_max_value);
                // When no lower bound is set, one is placed symmetrically around the current
                // value: a value of 5 and a max of 8 give a min of 2.
                if(((Parameter)element).getMinValue() == Double.NEGATIVE_INFINITY)
                    ((Parameter)element).setMinValue(2 * y - n_max_value);
            } catch(NumberFormatException exception) {
                // ignore
            }
        }
		owner.treeViewer.update(element, null);
	}

	/* Return current value that will be displayed in the editor */
	protected final Object getValue(Object element) {
		return(element instanceof Parameter param ? ParameterTreeComposite.decimalFormat.format(param.getMaxValue()) : null);
	}

	/* Return cell editor */
	protected final CellEditor getCellEditor(Object element) { return(editor); }

	/* Return true if we can edit this */
	protected final boolean canEdit(final Object element) {
		// Only enabled parameters can be edited, and only while the owner's fullEditor flag is
		// set.
		if(owner.fullEditor && element instanceof Parameter param && param.isEnabled())
			return(true);
		else
			return(false);
	}

	private ParameterTreeComposite owner;
	private final TextCellEditor editor;
}
