/*
 * Adds one labelled atom to the structure container selected in the workbench. The labels of the
 * existing atoms under the container are collected and handed to a UniqueLabelField shown in an
 * EditDialog. On confirmation an Atom is created with the container and given the entered label.
 * It is then appended with addComponent, and SAMPLE_MODIFIED is sent.
 */
package com.cynerio.RCP.handlers.ProjectView;

import com.cynerio.RCP.handlers.CommandUtils;
import com.cynerio.diffraction.Sample.Events;
import com.cynerio.gui.controls.EditDialog;
import com.cynerio.gui.controls.UniqueLabelField;
import com.cynerio.gui.controls.ValidatedTextComposite;

import java.util.List;
import java.util.stream.Collectors;

import org.eclipse.core.commands.AbstractHandler;
import org.eclipse.core.commands.ExecutionEvent;
import org.eclipse.core.commands.IHandler;
import org.eclipse.jface.dialogs.MessageDialog;
import org.eclipse.jface.window.Window;
import org.eclipse.swt.SWT;
import org.eclipse.ui.handlers.HandlerUtil;
import org.solnolix.core.base.BaseUtils;
import org.solnolix.core.base.IBase;
import org.solnolix.core.observer.Message;
import org.solnolix.core.observer.MessageService;
import org.solnolix.structure.structure.Atom;
import org.solnolix.structure.structure.StructureContainer;

public class NewAtomHandler extends AbstractHandler implements IHandler {
    
    public NewAtomHandler() {
    }
    
    /* ==========================================================================
     Flat methods
     ========================================================================== */
    
    @Override
    public Object execute(ExecutionEvent event) {
        
        IBase node = CommandUtils.getCurrentSelection(event, StructureContainer.class);
        // Only a null result counts as an invalid selection. A non-null node is cast to
        // StructureContainer directly.
        if (null == node) {
            MessageDialog.openError(HandlerUtil.getActiveShell(event), "Invalid selection", "Please select one compatible structure element!");
            return null;
        }
        StructureContainer active = (StructureContainer)node;

        //ask for atom label
        List<? extends IBase> atoms = BaseUtils.getNodes(active, Atom.class, false, false, false, true);
        // The list is empty for a container without atoms, and repeated labels are kept as they
        // are.
        List<String> usedLabels = atoms.stream().map(element -> element.getLabel()).collect(Collectors.toList());
        UniqueLabelField componentComposite = new UniqueLabelField(HandlerUtil.getActiveShell(event), SWT.NONE, "Atom", usedLabels, false);
        EditDialog dialog = new EditDialog(HandlerUtil.getActiveShell(event), componentComposite, "Add new atom");
        int outcome = dialog.open();
        // Cancel creates no atom.
        if(outcome == Window.CANCEL)
            return null;
        Atom atom = new Atom(active);
        // The entered text is read through the ValidatedTextComposite view of the field after the
        // dialog has closed.
        atom.setLabel((String) ((ValidatedTextComposite) componentComposite).value);
        active.addComponent(atom);

        // Sent only after the atom has been added, so observers see it in the container.
        MessageService.getInstance().notifyObservers( new Message(this, Events.SAMPLE_MODIFIED, null) );

        return null;
    }
}
