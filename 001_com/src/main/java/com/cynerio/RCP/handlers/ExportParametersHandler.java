/*
 * Writes every parameter of the current project to a text file the user picks, one line per
 * parameter. Each line holds the full label, the normalized value and the optimizable flag.
 * Cancelling the dialog writes nothing, and an I/O error shows an error dialog.
 */
package com.cynerio.RCP.handlers;

import com.cynerio.base.Project;

import java.io.IOException;
import java.io.PrintWriter;
import java.util.List;

import org.eclipse.core.commands.AbstractHandler;
import org.eclipse.core.commands.ExecutionEvent;
import org.eclipse.jface.dialogs.MessageDialog;
import org.eclipse.ui.handlers.HandlerUtil;
import org.solnolix.core.optimization.Optimizations;
import org.solnolix.core.optimization.Parameter;

public class ExportParametersHandler extends AbstractHandler{

	@Override
	public Object execute(ExecutionEvent event) {
		
		Project proj = Project.getInstance();
		List<Parameter> list = Optimizations.getFullParameterList(proj);
		
		String fileName = FileUtils.saveFileDialog("ResultsFilePath", "parameters", new String[]{"*.txt"}, new String[]{"txt files"});
		
		if (fileName==null) return null;
		
		try {
			PrintWriter pw = new PrintWriter(fileName);
			
			for (Parameter p : list){
				// Every field, the last one included, is followed by a tab, so each line ends with
				// a tab before the newline.
				pw.write(p.getFullLabel() + "\t");
				pw.write(p.getNormalizedValue() + "\t");
				pw.write(p.isOptimizable() + "\t");
				
				pw.write("\n");
			}
			pw.close();
			
		} catch (IOException e) {
			MessageDialog.openError(HandlerUtil.getActiveShell(event), "Error whiles exporting parameters", e.getMessage());
		}
		
		return null;
	}

}
