/*
 * Handles the Add button of the formula editor's variable table. It appends a new variable to the
 * formula's variable list and opens a ContentDialog around a VariableComposite for it. It then
 * refreshes the table so the new row appears.
 */
package com.cynerio.gui.analysis;

import com.cynerio.gui.controls.ContentDialog;

import org.eclipse.jface.viewers.TableViewer;
import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;
import org.solnolix.core.optimization.ParameterCalculatorFormula;
import org.solnolix.core.optimization.Variable;

final class AddVariableListener extends SelectionAdapter {
    private FormulaEditorComposite editor;
    private final ParameterCalculatorFormula formula;
    private final TableViewer viewer;

    AddVariableListener(FormulaEditorComposite editor, final ParameterCalculatorFormula calculator, final TableViewer viewer) {
        this.editor = editor;
        this.formula = calculator;
        this.viewer = viewer;
    }

    @Override
    public final void widgetSelected(SelectionEvent e) {
    	System.out.println("calculator.getParentNode() = " + formula.getParentNode());
        // The variable is added before the dialog opens, and this listener does not remove it
        // again if the dialog is dismissed. The composite resolves parameters against the editor's
        // root node, which may be null.
        Variable variable = formula.getVariables().addItem();
        VariableComposite variableComposite = new VariableComposite(editor.getShell(), editor.getStyle(), variable, editor.rootNode);
        ContentDialog dialog = new ContentDialog(editor.getShell(), variableComposite, "Add variable", editor.getStyle());
        dialog.open();
        // Runs after open() returns, so the table rereads the variable list and picks up the new
        // entry and any edits.
        viewer.refresh();
    }
}
