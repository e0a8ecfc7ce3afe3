/*
 * Removes the first selected row from a parameter group when its button is clicked. It then
 * refreshes the table and the owner's calculator panel so both reflect the smaller group.
 */
package com.cynerio.gui.analysis;

import org.eclipse.jface.viewers.IStructuredSelection;
import org.eclipse.jface.viewers.TableViewer;
import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;
import org.solnolix.core.base.IBase;
import org.solnolix.core.optimization.OptimizationRuleParameterGroup;
import org.solnolix.core.optimization.Parameter;

/**
 * A selection listener which removes the selected parameter from a parameter group.
 *
 */
final  class RemoveParameterListener extends SelectionAdapter {
    private ParameterGroupPanel owner;
    private final TableViewer viewer;
    private final OptimizationRuleParameterGroup group;

    RemoveParameterListener(ParameterGroupPanel owner, TableViewer groupItems, final OptimizationRuleParameterGroup group) {
        this.owner = owner;
        this.viewer = groupItems;
        this.group = group;
    }

    @Override
    public final void widgetSelected(SelectionEvent e) {
        IStructuredSelection ts = (IStructuredSelection) viewer.getSelection();
        IBase node = (IBase) ts.getFirstElement();
        // Only the first selected element is used. An empty selection gives null and a row that is
        // not a Parameter fails the instanceof test, so neither changes the group.
        if(node instanceof Parameter)
        {
   		 	Parameter parameter = (Parameter) node;
            group.remove(parameter);
            viewer.refresh();
            
            // update the calculator panel of this group
            owner.calculatorPanel.update();
        }
    }
}
