/*
 * Labels each variable row with its name, followed by the linked parameter's full label when there
 * is one.
 */
package com.cynerio.gui.analysis;

import org.eclipse.jface.viewers.ColumnLabelProvider;
import org.solnolix.core.optimization.Parameter;
import org.solnolix.core.optimization.Variable;

final class VariableLabelProvider extends ColumnLabelProvider {
    private FormulaEditorComposite editor;

    VariableLabelProvider(FormulaEditorComposite editor) {
        this.editor = editor;
    }


    @Override
    public final String getText(Object element) {
        String text = "";
        if (element != null && element instanceof Variable) {
            Variable var = (Variable) element;
            text = var.getVariableName();
            // The parameter is looked up from the editor's root node. A linked variable x shows as
            // "x <-> " plus the parameter's full label, an unlinked one shows just x, and
            // non-Variable elements show an empty string.
            Parameter parameter = var.getParameter(editor.rootNode);
            if(parameter != null)
            {
            	text += (" <-> " + parameter.getFullLabel());
            }
        }
        return text;
    }
}
