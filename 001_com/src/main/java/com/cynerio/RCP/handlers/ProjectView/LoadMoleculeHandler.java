/*
 * Imports molecules from a Z-matrix file into one structure container chosen in the workbench
 * selection. The command checks the selection and asks for a single file. It parses the file with
 * StructureReaderZMatrix and appends every Molecule component of the parsed structures to the
 * container. Observers then receive a SAMPLE_MODIFIED message so views can refresh.
 */
package com.cynerio.RCP.handlers.ProjectView;

import com.cynerio.RCP.handlers.FileUtils;
import com.cynerio.diffraction.Sample.Events;

import java.io.BufferedReader;
import java.io.FileReader;
import java.io.IOException;
import java.util.List;

import org.eclipse.core.commands.AbstractHandler;
import org.eclipse.core.commands.ExecutionEvent;
import org.eclipse.core.commands.IHandler;
import org.eclipse.jface.dialogs.MessageDialog;
import org.eclipse.jface.viewers.ISelection;
import org.eclipse.jface.viewers.IStructuredSelection;
import org.eclipse.ui.handlers.HandlerUtil;
import org.solnolix.core.observer.Message;
import org.solnolix.core.observer.MessageService;
import org.solnolix.structure.io.StructureReaderZMatrix;
import org.solnolix.structure.structure.Molecule;
import org.solnolix.structure.structure.Structure;
import org.solnolix.structure.structure.StructureComponent;
import org.solnolix.structure.structure.StructureContainer;

public class LoadMoleculeHandler extends AbstractHandler implements IHandler {
    
    public LoadMoleculeHandler() {
    }
    
    /* ==========================================================================
     Flat methods
     ========================================================================== */
    
    @Override
    public Object execute(ExecutionEvent event) {
        
        ISelection selection = HandlerUtil.getActiveWorkbenchWindow(event).getActivePage().getSelection();
        // Selections that are not structured skip the whole import and fall through to the
        // notification at the end of the method.
        if(selection != null && selection instanceof IStructuredSelection) {
            IStructuredSelection ssel = (IStructuredSelection) selection;
            // Exactly one selected element is accepted, and it must be a StructureContainer. Two
            // selected containers are rejected just like a single selected atom.
            if(ssel.size() != 1 || !(ssel.getFirstElement() instanceof StructureContainer)) {
                MessageDialog.openError(HandlerUtil.getActiveShell(event), "Invalid element selected", "Please select one compatible structure element!");
                return null;
            }
            StructureContainer active = (StructureContainer) ssel.getFirstElement();

            //ask for file name
            String[] filters = {"*.zmatrix"};
            String[] filternames = {"Z-Matrix format"};
            // The last argument false requests a single-file dialog. LoadPhaseHandler passes the
            // same first argument.
            String[] filePaths = FileUtils.selectFilesDialog("StructureFilePath", filters, filternames, false);
            // A cancelled dialog gives null or an empty array, and both end the command without
            // notifying observers.
            if(filePaths == null || filePaths.length==0)
                return null;
            //read data
            // Only the first returned path is read.
            try (BufferedReader reader = new BufferedReader(new FileReader(filePaths[0]))) {
                StructureReaderZMatrix zmatrixReader = new StructureReaderZMatrix(reader);
                // One file may yield several structures, and each of them is scanned below.
                List<Structure> phases = zmatrixReader.read();
                // Null and empty results are treated alike: the user is warned and nothing is
                // changed or announced.
                if (phases == null || phases.size()==0) {
                    MessageDialog.openWarning(HandlerUtil.getActiveShell(event), "No molecules found", "Unable to load structural information!");
                    return null;
                }
                //add molecules to the selected container
                for (Structure structure : phases) {
                    // Only Molecule components are copied and other component kinds are dropped. A
                    // file whose structures hold no molecule adds nothing and shows no warning.
                    for (StructureComponent comp : structure.getComponentList()) {
                        if (comp instanceof Molecule) {
                            active.addComponent(comp);
                        }
                    }
                }
            } catch (IOException ex) {
                // The try-with-resources closes the reader before this dialog appears. Components
                // added before the failure stay in the container, and the notification below still
                // runs.
                MessageDialog.openError(HandlerUtil.getActiveShell(event), "I/O error while reading input", ex.getMessage());
            }
        }
        // Reached after a successful import, after an I/O error, and when the selection is not
        // structured. Only the early returns above skip it.
        MessageService.getInstance().notifyObservers( new Message(this, Events.SAMPLE_MODIFIED, null) );
        return null;
    }
}
