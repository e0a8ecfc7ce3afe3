/*
 * Reads structure files into phases and lets the user pick them into a fresh Sample. Each opened
 * file gets a reader from StructureReaderFactory, and all parsed structures are pooled and wrapped
 * in Phase objects. The phases are sorted with PhaseLabelComparator and shown in a PhaseLoadDialog
 * together with the new Sample, which is then returned. Dialogs open on the default display's
 * active shell.
 */
package com.cynerio.RCP.handlers.ProjectView;

import com.cynerio.diffraction.Phase;
import com.cynerio.diffraction.PhaseLabelComparator;
import com.cynerio.diffraction.Sample;
import com.cynerio.gui.PhaseLoadDialog;

import java.io.BufferedReader;
import java.io.FileReader;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.eclipse.jface.dialogs.IDialogConstants;
import org.eclipse.jface.dialogs.MessageDialog;
import org.eclipse.swt.widgets.Display;
import org.solnolix.structure.io.StructureReader;
import org.solnolix.structure.io.StructureReaderFactory;
import org.solnolix.structure.io.UnsupportedFormatException;
import org.solnolix.structure.structure.Structure;

public class LoadSampleHelper {
    
    /**
     * Returns null when the user cancels at an unrecognized file or when no file yielded a
     * structure. Otherwise it returns the sample given to the dialog. After an I/O or format error
     * the sample is returned without the dialog ever having run.
     */
    public static Sample loadSample(String[] fileNames) {
        
        Sample source = new Sample();
        //read data
        try {
            List<Structure> structures = new ArrayList<>();
            List<Phase> phases = new ArrayList<>();
            for (int i = 0; i < fileNames.length; i++) {
                // try-with-resources closes each file even when the loop continues or returns from
                // inside the block.
                try (BufferedReader input = new BufferedReader(new FileReader(fileNames[i]))) {
                StructureReader curReader = StructureReaderFactory.createReader(input);
                if(curReader == null) {
                    MessageDialog dBox = new MessageDialog(Display.getDefault().getActiveShell(), "Error while loading file", null,
                                "Unrecognized structure format!", MessageDialog.ERROR, new String[] {IDialogConstants.OK_LABEL, IDialogConstants.CANCEL_LABEL}, 0);
                    int ret = dBox.open();
                    // Button index 1 is Cancel and aborts the whole load. Any other result skips
                    // only this file and goes on with the next one.
                    if (ret == 1)
                        return null;
                    else
                        continue;
                }
                List<Structure> curStructures;
                // A null result adds nothing for this file and the loop moves on.
                if((curStructures = curReader.read()) != null)
                    structures.addAll(curStructures);
                }
            }
            // The count covers all files together, so one readable file is enough to continue.
            if(structures.size() == 0) {
                MessageDialog.openWarning(null, "No phases found", "Unable to load structural information");
                return null;
            }
            //wrap structures into phases
            for (Structure structure : structures)
                phases.add(new Phase(null, structure));
            Collections.sort(phases, new PhaseLabelComparator());
            PhaseLoadDialog pDialog = new PhaseLoadDialog(Display.getDefault().getActiveShell(), phases, source);
            pDialog.open();
        } catch (IOException ex) {
            MessageDialog.openError(Display.getDefault().getActiveShell(), "I/O error while reading input", ex.getMessage());
        } catch (UnsupportedFormatException ex) {
            MessageDialog.openError(Display.getDefault().getActiveShell(), "Unsupported format", ex.getMessage());
        }
        return source;
    }
}
