package com.cynerio.gui.diffraction;

import com.cynerio.RCP.handlers.FileUtils;

import java.io.IOException;
import java.io.PrintWriter;

import org.eclipse.jface.dialogs.MessageDialog;
import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;
import org.solnolix.structure.diffraction.PeakFree;

/**
 * Writes the peaks list to a text file, one tab-separated line per peak.
 */
final class ExportPeaksSelectionListener extends SelectionAdapter {
	private PeaksListFreeComposite composite;
	
	
	ExportPeaksSelectionListener(PeaksListFreeComposite composite) {
		this.composite = composite;
	} //end constructor
	
	
	@Override
	public final void widgetSelected(SelectionEvent event) {
		if (composite.model == null) return;
		String[] filterExt = {"*.txt"};
		String[] filterNames = {"*.txt"};
		// Nothing is written when no file name comes back.
		String filename = FileUtils.saveFileDialog("StructureFilePath", composite.model.getLabel(), filterExt, filterNames);
		if (filename == null) return;
		
		PrintWriter writer;
		try {
			writer = new PrintWriter(filename);
		} catch (IOException e) {
			MessageDialog.openError(composite.getShell(), "Error", "Error while exporting peak list!");
			return;
		}
		
		// Peaks are written by decreasing d-spacing. With an instrument the position leads the line,
		// e.g. "28.44270\t3.13559\t1235"; without one only d-spacing and intensity are written.
		for (PeakFree peak : composite.model.getPeaksList()) {
			if (composite.instrument != null) {
				writer.print(String.format("%1.5f", composite.instrument.getX(peak.getDSpacing())) + "\t");
			}
			writer.print(String.format("%1.5f", peak.getDSpacing()) + "\t");
			writer.print(String.format("%1.0f", peak.getIntensity()) + "\n");
		}
		writer.close();
	} //end method widgetSelected
	
} //end class ExportPeaksSelectionListener
