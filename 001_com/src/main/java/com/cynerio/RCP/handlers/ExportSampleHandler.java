/*
 * Exports the volume and weight percentages of the enabled phases of the selected Sample as a
 * tab-separated table. A warning is shown when the first selected element is not a Sample. Only a
 * FileNotFoundException is caught.
 */
package com.cynerio.RCP.handlers;

import com.cynerio.diffraction.Phase;
import com.cynerio.diffraction.Sample;

import java.io.FileNotFoundException;
import java.io.PrintWriter;
import java.util.Locale;

import org.eclipse.core.commands.AbstractHandler;
import org.eclipse.core.commands.ExecutionEvent;
import org.eclipse.core.commands.IHandler;
import org.eclipse.jface.dialogs.MessageDialog;
import org.eclipse.jface.viewers.ISelection;
import org.eclipse.jface.viewers.IStructuredSelection;
import org.eclipse.ui.handlers.HandlerUtil;

public class ExportSampleHandler extends AbstractHandler implements IHandler{
	@Override
	public Object execute(ExecutionEvent event) {

		ISelection currentSelection = HandlerUtil.getActiveWorkbenchWindow(event).getActivePage().getSelection();

		if ((currentSelection==null) || !(currentSelection instanceof IStructuredSelection))
			return null;

		Object element = ((IStructuredSelection) currentSelection).getFirstElement();
		
		if ((element == null) || !(element instanceof Sample)){
			MessageDialog.openWarning(HandlerUtil.getActiveShell(event), "Warning", "No sample selected!");
			return null;
		}

		try{
			// get currently selected sample
			Sample sample = (Sample) element;
			// The fractions are normalised before the file dialog opens, so the sample is modified
			// even if the user then cancels.
			sample.normalizeFractions(true);

			// select file name
			String fileName = FileUtils.saveFileDialog("SampleFilePath", sample.getLabel(), new String[]{"*.txt"}, new String[]{"txt files"});

			// if canceled
			if (fileName==null) return null;

			PrintWriter pw = new PrintWriter(fileName);

			// write data
			pw.println("Phase \t % (volume)\t % (weight)");
			for (Phase phase : sample.phases){
				// Disabled phases are left out of the file entirely.
				if (!phase.isEnabled()) continue;
				pw.print(phase.getLabel() + "\t");
				// Locale.US forces a dot as the decimal separator, and the fraction is scaled to a
				// percent. For example, 0.1234 is written as "12.34".
				pw.print(String.format(Locale.US, "%4.2f\t", 100.0*phase.getVolumeFraction())); // volume fraction
				pw.print(String.format(Locale.US, "%4.2f\t", 100.0*phase.getWeightFraction())); // weight fraction

				pw.println();
			}
			pw.close();
		}catch (FileNotFoundException e){
			MessageDialog.openError(HandlerUtil.getActiveShell(event), "Error", "Error while exporting sample");
			return null;
		}

		return null;
	}
}
