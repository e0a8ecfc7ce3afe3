/*
 * Writes the panel's peak list to a text file the user picks. Each peak becomes one tab-separated
 * line: h, k, l, the d-spacing with five decimals, and the intensity rounded to a whole number.
 * The save dialog is given the peaks model's label and a *.txt filter.
 */
package com.cynerio.gui.diffraction;

import com.cynerio.RCP.handlers.FileUtils;
import com.cynerio.diffraction.ReflectionPeak;

import java.io.IOException;
import java.io.PrintWriter;
import java.util.List;

import org.eclipse.jface.dialogs.MessageDialog;
import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;

final class ExportPeaksListener extends SelectionAdapter {

    private PeakListPanel panel;

    ExportPeaksListener(PeakListPanel panel) {
        this.panel = panel;
    }

    @Override
    public final void widgetSelected(SelectionEvent selectionEvent) {

        String[] filterExt = {"*.txt"};
        String[] filterNames = {"*.txt"};
        // A null name ends the export without writing anything.
        String filename = FileUtils.saveFileDialog("StructureFilePath", panel.peaks.getLabel(), filterExt, filterNames);
        if (filename == null) return;

        PrintWriter writer;

        try {
            // This constructor fails with a FileNotFoundException, a kind of IOException, when the
            // file can't be created or opened for writing.
            writer = new PrintWriter(filename);
        } catch (IOException e) {
            MessageDialog.openError(panel.getShell(), "Error", "Error while exporting peak list!");
            return;
        }

        for (ReflectionPeak peak : (List<ReflectionPeak>) panel.peaks.peaks.getNodes()) {

            writer.print(String.format("%d", peak.getReflection().hkl().h()) + "\t");
            writer.print(String.format("%d", peak.getReflection().hkl().k()) + "\t");
            writer.print(String.format("%d", peak.getReflection().hkl().l()) + "\t");
            writer.print(String.format("%1.5f", peak.getDSpacing()) + "\t");
            // For example, a (1,1,0) peak at 3.141593 with intensity 1199.7 is written as 1, 1, 0,
            // 3.14159 and 1200, separated by tabs.
            writer.print(String.format("%1.0f", peak.getIntensity()) + "\n");
        }

        // Closing flushes the buffered lines to the file, so the file may be incomplete before
        // this call.
        writer.close();
    }
}
