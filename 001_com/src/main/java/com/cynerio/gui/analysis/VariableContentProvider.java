/*
 * Supplies the rows of the formula editor's variable table from a BaseList input.
 */
package com.cynerio.gui.analysis;

import org.eclipse.jface.viewers.IStructuredContentProvider;
import org.solnolix.core.base.BaseList;

final class VariableContentProvider implements IStructuredContentProvider {
    private FormulaEditorComposite editor;

    VariableContentProvider(FormulaEditorComposite editor) {
        this.editor = editor;
    }

    @Override
    public final Object[] getElements(Object inputElement) {
        // The list's nodes become the rows in list order; any other input, including null, yields
        // an empty table.
        if (inputElement instanceof BaseList) {
            BaseList var = (BaseList) inputElement;
            return var.getNodes().toArray();
        }
        return new Object[0];
    }
}
