/*
 * Supplies the parameter table's cell text, showing each Parameter row by its full label.
 */
package com.cynerio.gui.analysis;

import org.eclipse.jface.viewers.ColumnLabelProvider;
import org.solnolix.core.optimization.Parameter;

final class ParameterLabelProvider extends ColumnLabelProvider {
    private ParameterGroupPanel panel;
    
    ParameterLabelProvider(ParameterGroupPanel panel) {
        this.panel = panel;
    }
    
    @Override
    public final String getText(Object element) {
        // Null or non-Parameter elements render as an empty cell instead of failing.
        if(element == null || !(element instanceof Parameter)) return "";
        Parameter parameter = (Parameter)element;
        return parameter.getFullLabel();
    }
}
