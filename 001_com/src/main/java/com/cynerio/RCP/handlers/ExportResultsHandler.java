/*
 * Exports the analysis results table as tab-separated text. If the results view or its table is
 * missing, an error dialog is shown. A header line and then one line per row are written in the
 * column order currently shown on screen.
 */
package com.cynerio.RCP.handlers;

import com.cynerio.RCP.views.AnalysisResultsView;

import java.io.IOException;
import java.io.PrintWriter;

import org.eclipse.core.commands.AbstractHandler;
import org.eclipse.core.commands.ExecutionEvent;
import org.eclipse.core.commands.IHandler;
import org.eclipse.jface.dialogs.MessageDialog;
import org.eclipse.swt.widgets.Table;
import org.eclipse.swt.widgets.TableItem;
import org.eclipse.ui.handlers.HandlerUtil;
import org.solnolix.rcp.RexActivator;

public class ExportResultsHandler extends AbstractHandler implements IHandler{
	
	@Override
	public Object execute(ExecutionEvent event) {
		AnalysisResultsView resultsView = (AnalysisResultsView) RexActivator.getView(HandlerUtil.getActiveWorkbenchWindow(event), "com.cynerio.RCP.views.AnalysisResultsView");
		
		if (resultsView==null){
			MessageDialog.openError(HandlerUtil.getActiveShell(event), "Error whiles exporting results", "Unable to find results view!");
			return null;
		}
		
		Table table = resultsView.getTable();
		
		if (table==null){
			MessageDialog.openError(HandlerUtil.getActiveShell(event), "Error whiles exporting results", "No results data available!");
			return null;
		}
		
		String fileName = FileUtils.saveFileDialog("ResultsFilePath", "results", new String[]{"*.txt"}, new String[]{"txt files"});
		
		if (fileName==null) return null;
					
		try{
			PrintWriter pw = new PrintWriter(fileName);

			// write headers
			int[] columnOrder = table.getColumnOrder();
			// getColumnOrder maps display position to creation index, so a column layout the user
			// has rearranged is reproduced. With the order {2,0,1}, column 2 is written first on
			// every line.
			for (int i=0; i<columnOrder.length; i++){
				pw.write(table.getColumn(columnOrder[i]).getText());
				pw.write("\t");
			}
			pw.write("\n");
			
			// write data
			int rows = table.getItemCount();
			for (int i=0; i<rows; i++){
				TableItem item = table.getItem(i);
				for (int j=0; j<columnOrder.length; j++){
					// getText takes the creation index, so the same mapping is used here as for
					// the headers.
					pw.write(item.getText(columnOrder[j]));
					pw.write("\t");
				}
				pw.write("\n");
			}
			
			pw.close();
		}catch(IOException e){
			// A FileNotFoundException from the PrintWriter constructor is an IOException and ends
			// up here.
			MessageDialog.openError(HandlerUtil.getActiveShell(event), "Error whiles exporting results", e.getMessage());
		}
		
		return null;
	}

}
