/*
 * Adds an empty phase with a user-chosen label to the sample selected in the workbench. Labels of
 * the sample's existing phases are passed to a UniqueLabelField in an EditDialog. On confirmation
 * a new Phase gets the entered label and is added with addPhase(phase, true), and then a
 * SAMPLE_MODIFIED message is sent.
 */
package com.cynerio.RCP.handlers.ProjectView;

import com.cynerio.RCP.handlers.CommandUtils;
import com.cynerio.diffraction.Phase;
import com.cynerio.diffraction.Sample;
import com.cynerio.diffraction.Sample.Events;
import com.cynerio.gui.controls.EditDialog;
import com.cynerio.gui.controls.UniqueLabelField;
import com.cynerio.gui.controls.ValidatedTextComposite;

import java.util.List;
import java.util.stream.Collectors;

import org.eclipse.core.commands.AbstractHandler;
import org.eclipse.core.commands.ExecutionEvent;
import org.eclipse.jface.dialogs.MessageDialog;
import org.eclipse.jface.window.Window;
import org.eclipse.swt.SWT;
import org.eclipse.ui.handlers.HandlerUtil;
import org.solnolix.core.base.BaseUtils;
import org.solnolix.core.base.IBase;
import org.solnolix.core.observer.Message;
import org.solnolix.core.observer.MessageService;

public class NewPhaseHandler extends AbstractHandler {

    /* ==========================================================================
     Flat methods
     ========================================================================== */
    @Override
    public Object execute(ExecutionEvent event) {
        
        IBase node = CommandUtils.getCurrentSelection(event, Sample.class);
        // Only null counts as an invalid selection. A non-null result is cast to Sample directly.
        if (null == node) {
            MessageDialog.openError(HandlerUtil.getActiveShell(event), "Invalid selection", "Please select one sample element!");
            return null;
        }
        Sample active = (Sample) node;
        
        //ask for component label
        List<? extends IBase> components = BaseUtils.getNodes(active, Phase.class, false, false, false, true);
        // The list is empty when the sample has no phases yet.
        List<String> usedLabels = components.stream().map(element -> element.getLabel()).collect(Collectors.toList());
        UniqueLabelField componentComposite = new UniqueLabelField(HandlerUtil.getActiveShell(event), SWT.NONE, "Phase", usedLabels, false);
        EditDialog dialog = new EditDialog(HandlerUtil.getActiveShell(event), componentComposite, "Add new phase");
        int outcome = dialog.open();
        // Cancel creates no phase.
        if(outcome == Window.CANCEL)
            return null;
        // The phase is built with the no-argument constructor and joins the sample only through
        // addPhase below.
        Phase phase = new Phase();
        // The entered text is read through the ValidatedTextComposite view of the field after the
        // dialog has closed.
        phase.setLabel((String) ((ValidatedTextComposite) componentComposite).value);
        active.addPhase(phase, true);
        MessageService.getInstance().notifyObservers( new Message(this, Events.SAMPLE_MODIFIED, null) );

        return null;
    }
}
