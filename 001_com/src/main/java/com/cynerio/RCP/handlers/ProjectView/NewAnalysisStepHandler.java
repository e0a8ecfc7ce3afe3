/*
 * Creates a new analysis step of a type named by a command parameter and attaches it to the
 * selected powder diffraction analysis. The step is built by the factory from
 * PowderDiffractionAnalysis and edited in a BaseDetailPanel inside a ContentDialog. When the
 * dialog is not cancelled, the step takes the panel's value as its label and is appended to the
 * analysis's step list. A PROJECT_CHANGED message then goes to observers.
 */
package com.cynerio.RCP.handlers.ProjectView;

import com.cynerio.RCP.handlers.CommandUtils;
import com.cynerio.base.Project;
import com.cynerio.base.Project.Events;
import com.cynerio.diffraction.PowderDiffractionAnalysis;
import com.cynerio.gui.controls.ContentDialog;
import com.cynerio.gui.editor.BaseDetailPanel;

import org.eclipse.core.commands.AbstractHandler;
import org.eclipse.core.commands.ExecutionEvent;
import org.eclipse.jface.dialogs.MessageDialog;
import org.eclipse.swt.SWT;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.ui.handlers.HandlerUtil;
import org.solnolix.core.base.Analysis;
import org.solnolix.core.base.AnalysisStep;
import org.solnolix.core.base.ConcreteBaseFactory;
import org.solnolix.core.base.IBase;
import org.solnolix.core.observer.Message;
import org.solnolix.core.observer.MessageService;

public class NewAnalysisStepHandler extends AbstractHandler {

    
    /* ==========================================================================
     Flat methods
     ========================================================================== */
    
    @Override
    public Object execute(ExecutionEvent event) {

        ConcreteBaseFactory factory = PowderDiffractionAnalysis.getAnalysisStepFactory();
        String objectType = event.getParameter("NewAnalysisStep.message");
        // Without the parameter the command does nothing and shows no message.
        if(objectType == null)
            return null;
        System.out.println("NewAnalysisStepHandler: objectType = " + objectType);
        IBase node = CommandUtils.getCurrentSelection(event, PowderDiffractionAnalysis.class);
        // instanceof is false for null, so an empty selection and an unsuitable one both give the
        // same error.
        if (!(node instanceof PowderDiffractionAnalysis)) {
            MessageDialog.openError(HandlerUtil.getActiveShell(event), "Invalid selection", "Please select one compatible analysis!");
            return null;
        }
        Analysis analysis = (Analysis)node;
        try {
            Project project = Project.getInstance();
            // The step is created before the dialog opens because the panel is built around it. It
            // is only added to the analysis's step list further below.
            AnalysisStep object = (AnalysisStep)factory.create(analysis, objectType);
            Shell shell = HandlerUtil.getActiveShell(event);
            BaseDetailPanel editComp = new BaseDetailPanel(shell, SWT.NONE, object, project);
            ContentDialog dialog = new ContentDialog(shell, editComp, "Add new " + objectType, SWT.OK | SWT.CANCEL);
            int outcome = dialog.open();
            // On cancel the created step is discarded and never attached.
            if(outcome == SWT.CANCEL)
                return null;
            // The label is read from the panel after the dialog has closed.
            object.setLabel(editComp.getValue());
            // The step joins the list only after the dialog was accepted. The notification that
            // follows tells views the project changed.
            analysis.getAnalysisSteps().addItem(object);
            MessageService.getInstance().notifyObservers( new Message(this, Events.PROJECT_CHANGED, null) );
        }
        catch (IllegalArgumentException ex) {
            MessageDialog.openError(HandlerUtil.getActiveShell(event), "Error while creating new " + objectType, "Unable to create new object of type " + objectType);
            return null;
        }
        return null;
    }
}
