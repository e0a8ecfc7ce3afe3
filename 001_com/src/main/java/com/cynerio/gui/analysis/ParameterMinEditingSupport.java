/*
 * Lets the user edit a parameter's minimum in the min column. Editing is allowed only in full
 * editor mode and only for enabled parameters. An edited minimum may also fill in a missing
 * maximum.
 */
package com.cynerio.gui.analysis;

import org.eclipse.jface.viewers.CellEditor;
import org.eclipse.jface.viewers.ColumnViewer;
import org.eclipse.jface.viewers.EditingSupport;
import org.eclipse.jface.viewers.TextCellEditor;
import org.solnolix.core.optimization.Parameter;

final class ParameterMinEditingSupport extends EditingSupport {

	private ParameterTreeComposite composite;
	
	private final TextCellEditor editor;
	ParameterMinEditingSupport(ParameterTreeComposite composite, ColumnViewer viewer, TextCellEditor editor) {
		super(viewer);
		this.composite = composite;
		this.editor = editor;
	}
	
	@Override
	protected void setValue(Object element, Object value) 
    {
        if(!(element instanceof Parameter)) return;
        // An empty entry removes the lower bound by setting it to negative infinity.
        if(value.toString().equals("")) {
    		((Parameter)element).setMinValue(Double.NEGATIVE_INFINITY);
        }else {
	        try {
	            double dval = Double.parseDouble(value.toString());
	            double pval = ((Parameter)element).getValue();
	            // A minimum above the current value is ignored silently.
	            if(dval>pval) return;
	            ((Parameter)element).setMinValue(dval);
	            // With no maximum set, the maximum is mirrored around the current value. For
	            // example, value 5 and new minimum 3 give a maximum of 2*5-3 = 7.
	            if(((Parameter)element).getMaxValue() == Double.POSITIVE_INFINITY) ((Parameter)element).setMaxValue((2.0*pval-dval));
	        }catch(NumberFormatException ex) {
	        }
        }
        // Runs after every parameter edit, including ignored or non-numeric ones, so the row
        // always shows the stored bounds.
        composite.treeViewer.update(element, null);
    }
	
	@Override
	protected Object getValue(Object element) 
    {
		if(element instanceof Parameter) {
			// The editor starts from the minimum in decimalFormat form, not the label form used by
			// the min label provider.
			return ParameterTreeComposite.decimalFormat.format(((Parameter)element).getMinValue());
		}
		return null;
    }
 
    @Override
    protected CellEditor getCellEditor(Object arg0) 
    {
       return editor;
    }
 
    @Override
    protected boolean canEdit(Object element) 
    {
       if(composite.fullEditor && element instanceof Parameter && ((Parameter)element).isEnabled()) return true;
       return false;
    }
}
