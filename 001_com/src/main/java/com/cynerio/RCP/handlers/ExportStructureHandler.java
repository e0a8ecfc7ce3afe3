/*
 * Writes the selected Structure, or the structure held by a selected IndexingSolution, to a file.
 * The file dialog offers one filter per OutputFormats value, and StructureWriterFactory then picks
 * a writer from the structure and the chosen file name. Unsupported formats and I/O failures are
 * reported in error dialogs.
 */
package com.cynerio.RCP.handlers;

import java.io.IOException;

import org.eclipse.core.commands.AbstractHandler;
import org.eclipse.core.commands.ExecutionEvent;
import org.eclipse.core.commands.IHandler;
import org.eclipse.jface.dialogs.MessageDialog;
import org.eclipse.jface.viewers.ISelection;
import org.eclipse.jface.viewers.IStructuredSelection;
import org.eclipse.ui.handlers.HandlerUtil;
import org.solnolix.data.indexing.IndexingSolution;
import org.solnolix.structure.io.StructureWriter;
import org.solnolix.structure.io.StructureWriter.OutputFormats;
import org.solnolix.structure.io.StructureWriterFactory;
import org.solnolix.structure.io.UnsupportedFormatException;
import org.solnolix.structure.structure.Structure;

public class ExportStructureHandler  extends AbstractHandler implements IHandler{
	@Override
	public Object execute(ExecutionEvent event) {

		ISelection currentSelection = HandlerUtil.getActiveWorkbenchWindow(event).getActivePage().getSelection();

		if ((currentSelection==null) || !(currentSelection instanceof IStructuredSelection))
			return null;

		Object element = ((IStructuredSelection) currentSelection).getFirstElement();
		if (element==null){
			MessageDialog.openWarning(HandlerUtil.getActiveShell(event), "Warning", "No active selection!");
			return null;
		}
			

		Structure structure = null;
		
		if (element instanceof Structure)
			structure = (Structure) element;
		else if (element instanceof IndexingSolution)
			structure = ((IndexingSolution) element).getStructure();
		else{
			MessageDialog.openWarning(HandlerUtil.getActiveShell(event), "Warning", "No structure selected!");
			return null;
		}

			

		// The filters follow the enum order. Because saveFileDialog appends the chosen filter's
		// extension when the name lacks it, the filter the user selects decides the output format.
		OutputFormats[] allFormats = OutputFormats.values();
		String[] ext = new String[allFormats.length];
		String[] filterNames = new String[allFormats.length];
		for (int i=0; i<allFormats.length; i++){
			ext[i] = "*." + allFormats[i].extension;
			filterNames[i] = allFormats[i].description; 
		}

		String fileName = FileUtils.saveFileDialog("StructureFilePath", structure.getLabel(), ext, filterNames);

		if (fileName==null)
			return null;
		
		try{
			StructureWriter w = StructureWriterFactory.createWriter(structure, fileName);
			// The factory returning null is treated as an unsupported format, just like an
			// UnsupportedFormatException.
			if (w!=null)
				w.write();
			else
				MessageDialog.openError(HandlerUtil.getActiveShell(event), "Error", "Unsupported file format");
		}catch (IOException e) {
			MessageDialog.openError(HandlerUtil.getActiveShell(event), "Error", "Error while exporting structure");
		} catch (UnsupportedFormatException e) {
			// The exception's own message is shown, unlike the generic text used for I/O errors.
			MessageDialog.openError(HandlerUtil.getActiveShell(event), "Error", e.getMessage());
		}


		return null;
	}
}
