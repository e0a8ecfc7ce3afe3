/*
 * Adds phases read from one or more structure files to the sample selected in the workbench. The
 * file filter list is built from every StructureReader.InputFormats value. The chosen paths go to
 * LoadSampleHelper.loadSample, and each phase of the returned sample is added to the selected one
 * with addPhase(phase, true). A SAMPLE_MODIFIED message is sent only when the returned sample
 * holds at least one phase.
 */
package com.cynerio.RCP.handlers.ProjectView;

import com.cynerio.RCP.handlers.FileUtils;
import com.cynerio.diffraction.Phase;
import com.cynerio.diffraction.Sample;
import com.cynerio.diffraction.Sample.Events;

import org.eclipse.core.commands.AbstractHandler;
import org.eclipse.core.commands.ExecutionEvent;
import org.eclipse.core.commands.IHandler;
import org.eclipse.jface.dialogs.IDialogConstants;
import org.eclipse.jface.dialogs.MessageDialog;
import org.eclipse.jface.viewers.ISelection;
import org.eclipse.jface.viewers.IStructuredSelection;
import org.eclipse.ui.handlers.HandlerUtil;
import org.solnolix.core.observer.Message;
import org.solnolix.core.observer.MessageService;
import org.solnolix.structure.io.StructureReader;

public class LoadPhaseHandler extends AbstractHandler implements IHandler {

    /* ==========================================================================
     Flat methods
     ========================================================================== */
    
    @Override
    public Object execute(ExecutionEvent event) {
        
        ISelection selection = HandlerUtil.getActiveWorkbenchWindow(event).getActivePage().getSelection();
        // Only the first selected element is checked and used. Any further selected elements are
        // ignored without a message.
        if(selection == null || !(selection instanceof IStructuredSelection) || !(((IStructuredSelection) selection).getFirstElement() instanceof Sample)) {
            MessageDialog.openError(HandlerUtil.getActiveShell(event), "Error while loading phases", "Please select one suitable sample!");
            return null;
        }
        Sample sample = (Sample) ((IStructuredSelection) selection).getFirstElement();
        if (sample == null) {
            MessageDialog dBox = new MessageDialog(HandlerUtil.getActiveShell(event), "Error while loading phases", null, "No active sample!", MessageDialog.ERROR, new String[] { IDialogConstants.OK_LABEL }, 0);
            dBox.open();
            return null;
        }
        // ask for file name
        String[] filters = new String[StructureReader.InputFormats.values().length];
        String[] filternames = new String[StructureReader.InputFormats.values().length];
        // Both arrays are indexed by ordinal, so each pattern and its description share a
        // position, one per InputFormats value in declaration order. An extension "cif" becomes
        // "*.cif", and "pdb;ent" becomes "*.pdb;*.ent".
        for(StructureReader.InputFormats f : StructureReader.InputFormats.values()) {
            filters[f.ordinal()] = "*." + f.extension.replace(";", ";*.");
            filternames[f.ordinal()] = f.description;
        }
        // The last argument true allows several files to be chosen, and all of them are passed
        // together to the helper.
        String[] filePaths = FileUtils.selectFilesDialog("StructureFilePath", filters, filternames, true);
        if(filePaths == null || filePaths.length == 0)
            return null;
        // add phases to sample
        Sample source = LoadSampleHelper.loadSample(filePaths);
        // loadSample returns null when the user cancels at an unrecognized format or when no
        // structure was read. An empty phase list also ends here, without adding anything or
        // notifying.
        if(source == null || source.phases.size() == 0)
            return null;
        // Each phase held by the temporary sample from the helper is added to the selected sample,
        // in list order.
        for (Phase phase : source.phases)
            sample.addPhase(phase, true);
        // update view 
        MessageService.getInstance().notifyObservers(new Message(this, Events.SAMPLE_MODIFIED, null));
        return null;
    }
}
