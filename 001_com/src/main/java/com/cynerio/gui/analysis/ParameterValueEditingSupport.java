/*
 * Lets the user edit a parameter's value in the value column. Values are read and written in
 * normalized form through the composite. Editing is refused outside full editor mode and for
 * disabled parameters. It is also refused when the parameter's calculator, or its identity
 * master's calculator, is a formula.
 */
package com.cynerio.gui.analysis;

import org.eclipse.jface.viewers.CellEditor;
import org.eclipse.jface.viewers.ColumnViewer;
import org.eclipse.jface.viewers.EditingSupport;
import org.eclipse.jface.viewers.TextCellEditor;
import org.solnolix.core.optimization.Parameter;
import org.solnolix.core.optimization.ParameterCalculator;
import org.solnolix.core.optimization.ParameterCalculatorFormula;
import org.solnolix.core.optimization.ParameterCalculatorIdentity;
import org.solnolix.core.optimization.ParameterValue;

final class ParameterValueEditingSupport extends EditingSupport {
	
	private ParameterTreeComposite composite;
	
	private final TextCellEditor editor;
	ParameterValueEditingSupport(ParameterTreeComposite composite, ColumnViewer viewer, TextCellEditor editor) {
		super(viewer);
		this.composite = composite;
		this.editor = editor;
	}
	
	@Override
	protected void setValue(Object element, Object value) {
        if(element instanceof Parameter || element instanceof ParameterValue) {
        	try {
        		// Non-numeric input throws here, and the edit is dropped without a refresh.
        		double dval = Double.parseDouble(value.toString());
        		if(element instanceof Parameter) composite.setNormalizedValue(((Parameter) element), dval);
        		// The whole tree is refreshed, not just the edited row.
        		composite.treeViewer.refresh();
        	}catch(NumberFormatException ex) {
        		return;
        	}
        }
        return;
	}
	
	@Override
	protected Object getValue(Object element) 
    {
		// Parameters are offered in decimalFormat, while ParameterValue rows use formatValue on
		// their own normalized value.
		if(element instanceof org.solnolix.core.optimization.Parameter) return ParameterTreeComposite.decimalFormat.format(composite.getNormalizedValue(((Parameter)element))); else
		if(element instanceof ParameterValue) return ParameterTreeComposite.formatValue(((ParameterValue)element).getNormalizedValue());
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
       // Only Parameter rows can be edited; every other element, ParameterValue included, returns
       // false.
       if(element instanceof Parameter) {
    	   if(composite.fullEditor && ((Parameter)element).isEnabled()) {
    		   ParameterCalculator calc = ((Parameter)element).getCalculator();
    		   if(calc instanceof ParameterCalculatorFormula) return false;
    		   if(calc instanceof ParameterCalculatorIdentity) {
    			   ParameterCalculatorIdentity idcalc = ((ParameterCalculatorIdentity)calc);
    			   // An identity calculator blocks editing only when its master exists and uses a
    			   // formula calculator; a null master allows the edit.
    			   if(idcalc.getMaster() != null && idcalc.getMaster().getCalculator() instanceof ParameterCalculatorFormula) return false;
    		   }
    		   return true;
    	   }
       }
       return false;
    }

}
