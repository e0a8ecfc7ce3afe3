/*
 * Opens a structure editor for a Phase selected in the active page and then broadcasts a
 * sample-modified message. The editor is given the phase's structure and placed inside a generic
 * content dialog whose title names the phase. Nothing here inspects the dialog's result, so
 * observers are notified after every open, whether or not anything changed.
 */
package com.cynerio.RCP.handlers;

import com.cynerio.diffraction.Phase;
import com.cynerio.diffraction.Sample;
import com.cynerio.gui.controls.ContentDialog;
import com.cynerio.gui.render.StructureEditor;

import org.eclipse.core.commands.AbstractHandler;
import org.eclipse.core.commands.ExecutionEvent;
import org.eclipse.core.commands.IHandler;
import org.eclipse.jface.viewers.ISelection;
import org.eclipse.jface.viewers.IStructuredSelection;
import org.eclipse.swt.SWT;
import org.eclipse.ui.handlers.HandlerUtil;
import org.solnolix.core.observer.Message;
import org.solnolix.core.observer.MessageService;
import org.solnolix.structure.structure.StructureComponent;

@Deprecated
public class EditPhaseHandler extends AbstractHandler implements IHandler {

    @Override
    public Object execute(ExecutionEvent event) {
        final ISelection selection =
                HandlerUtil.getActiveWorkbenchWindow(event).getActivePage().getSelection();
        // A selection that is not structured, or whose first element is not a Phase, makes the
        // command do nothing.
        if (selection instanceof IStructuredSelection) {
            IStructuredSelection structuredSelection = (IStructuredSelection) selection;
            Object object = structuredSelection.getFirstElement();

            if (!(object instanceof Phase)) {
                return null;
            }
            Phase phase = (Phase) object;

            StructureEditor structureEditor = new StructureEditor(
                phase.structure,
                HandlerUtil.getActiveShell(event),
                SWT.NONE);
            ContentDialog dialog = new ContentDialog(
                HandlerUtil.getActiveShell(event),
                structureEditor,
                SWT.NONE);
            dialog.setTitle("Edit " + phase.getLabel());
            dialog.open();
            // Sent with this handler as source and no payload, regardless of how the dialog was
            // closed.
            MessageService.getInstance().notifyObservers(new Message(this, Sample.Events.SAMPLE_MODIFIED, null));

            return null;
        }
        return null;
    }
}
