/*
 * Adds a simulated pattern to the project's active dataset. Default SimulatedDataSettings fill a
 * SimulatedDataPanel shown in a ContentDialog. Unless the dialog is cancelled,
 * Pattern.simulatedPattern builds a pattern from the settings' x range and step. The pattern is
 * labelled and appended to the dataset, and a DATASET_CHANGED message carrying the dataset is
 * sent.
 */
package com.cynerio.RCP.handlers.ProjectView;

import com.cynerio.base.Project;
import com.cynerio.gui.common.SimulatedDataPanel;
import com.cynerio.gui.common.SimulatedDataSettings;
import com.cynerio.gui.controls.ContentDialog;
import com.cynerio.gui.controls.ValidatedTextComposite;

import org.eclipse.core.commands.AbstractHandler;
import org.eclipse.core.commands.ExecutionEvent;
import org.eclipse.core.commands.IHandler;
import org.eclipse.jface.dialogs.IDialogConstants;
import org.eclipse.jface.dialogs.MessageDialog;
import org.eclipse.swt.SWT;
import org.eclipse.ui.handlers.HandlerUtil;
import org.solnolix.core.observer.Message;
import org.solnolix.core.observer.MessageService;
import org.solnolix.powder.data.DataSet;
import org.solnolix.powder.data.Pattern;

public class NewSimPatternHandler extends AbstractHandler implements IHandler {
    
    public NewSimPatternHandler() {
    }
    
    /* ==========================================================================
     Flat methods
     ========================================================================== */
    
    @Override
    public Object execute(ExecutionEvent event) {
        
        //get active dataset
        try {
            // The dataset comes from the Project singleton, not from the workbench selection.
            DataSet active = Project.getInstance().getDataSet();
            if (active == null) {
                MessageDialog dBox = new MessageDialog(HandlerUtil.getActiveShell(event), "Error while loading data", null, "No active dataset!", MessageDialog.ERROR, new String[] { IDialogConstants.OK_LABEL }, 0);
                dBox.open();
                return null;
            }
            SimulatedDataSettings data = new SimulatedDataSettings();
            // The panel's fields are set by hand below from the same settings object.
            SimulatedDataPanel simDataPanel = new SimulatedDataPanel(HandlerUtil.getActiveShell(event), SWT.NONE);
            // fill the panel fields from the default settings
            simDataPanel.data = data;
            ((ValidatedTextComposite) simDataPanel.labelField).setValue(data.label);
            simDataPanel.xMinField.setValue(data.xMin);
            simDataPanel.xMaxField.setValue(data.xMax);
            simDataPanel.xStepField.setValue(data.xStep);
            ContentDialog dialog = new ContentDialog(HandlerUtil.getActiveShell(event), simDataPanel, SWT.OK | SWT.CANCEL);
            dialog.setTitle("New simulated pattern");
            int outcome = dialog.open();
            // Any outcome other than SWT.CANCEL goes on to build the pattern.
            if(outcome == SWT.CANCEL)  //cancel was pressed
                return null;
            Pattern newPattern = Pattern.simulatedPattern(data.xMin, data.xMax, data.xStep);
            newPattern.setLabel(data.label);
            active.addPattern(newPattern);
            // Unlike the other handlers here, the message carries the changed dataset as its
            // payload.
            MessageService.getInstance().notifyObservers( new Message(this, DataSet.Events.DATASET_CHANGED, active) );
        }
        catch(Exception e) {
            MessageDialog.openError(HandlerUtil.getActiveShell(event), "Error while adding new simulated data", e.getMessage());
        }
        return null;
    }
}
