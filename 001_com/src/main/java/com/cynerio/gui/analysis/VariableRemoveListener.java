/*
 * Removes the variable selected in a formula editor's table from the formula's variable list, then
 * refreshes the table so the removed row disappears.
 */
package com.cynerio.gui.analysis;

import org.eclipse.jface.viewers.IStructuredSelection;
import org.eclipse.jface.viewers.TableViewer;
import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;
import org.solnolix.core.optimization.ParameterCalculatorFormula;
import org.solnolix.core.optimization.Variable;

/**
 * Listener for variable removal events in the formula editor
 */
final class VariableRemoveListener extends SelectionAdapter {
    private FormulaEditorComposite owner;
    private final TableViewer viewer;
    private final ParameterCalculatorFormula formula;

    /**
     * Constructor for VariableRemoveListener
     */
    VariableRemoveListener(FormulaEditorComposite s, TableViewer viewer, ParameterCalculatorFormula formula) {
        owner = s;
        this.viewer = viewer;
        this.formula = formula;
    }

    public final void widgetSelected(SelectionEvent e) {
        final IStructuredSelection selection = (IStructuredSelection) viewer.getSelection();
        // Only the first selected variable is removed, even when several rows are selected. The
        // cast assumes the table holds only Variable objects.
        Variable variable = (Variable) selection.getFirstElement();
        // An empty selection yields null, so the click then does nothing.
        if (variable != null) {
            formula.getVariables().removeItem(variable);
            this.viewer.refresh();
        }
    }
}
