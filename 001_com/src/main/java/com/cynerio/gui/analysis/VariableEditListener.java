package com.cynerio.gui.analysis;

import com.cynerio.gui.controls.ContentDialog;

import org.eclipse.jface.viewers.IStructuredSelection;
import org.eclipse.jface.viewers.TableViewer;
import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;
import org.solnolix.core.optimization.Variable;

/**
 * Listener for variable edit events in the formula editor
 */
final class VariableEditListener extends SelectionAdapter {
    /**
     * Held only to reach the shell, style and root node the editor dialog needs.
     */
    private FormulaEditorComposite owner;
    private final TableViewer viewer;

    /**
     * Constructor for VariableEditListener
     */
    VariableEditListener(FormulaEditorComposite s, TableViewer viewer) {
        owner = s;
        this.viewer = viewer;
    }

    /**
     * Only the first selected variable is edited; with nothing selected the click does nothing.
     */
    public final void widgetSelected(SelectionEvent e) {
        final IStructuredSelection selection = (IStructuredSelection) viewer.getSelection();
        Variable variable = (Variable) selection.getFirstElement();
        if (variable != null) {
            VariableComposite d = new VariableComposite(owner.getShell(), owner.getStyle(), variable, owner.rootNode);
            ContentDialog contentDialog = new ContentDialog(owner.getShell(), d, "Edit variable", owner.getStyle());
            // The table is refreshed after the dialog returns, whether it was confirmed or
            // cancelled.
            contentDialog.open();
            this.viewer.refresh();
        }
    }
}
