package com.cynerio.RCP.handlers.MainMenu;

import com.cynerio.RCP.handlers.Data.LoadDataSetHelper;
import com.cynerio.RCP.handlers.FileUtils;

import org.eclipse.core.commands.AbstractHandler;
import org.eclipse.core.commands.ExecutionEvent;
import org.eclipse.core.commands.IHandler;
import org.eclipse.jface.dialogs.MessageDialog;
import org.eclipse.jface.viewers.ISelection;
import org.eclipse.jface.viewers.IStructuredSelection;
import org.eclipse.ui.handlers.HandlerUtil;
import org.solnolix.powder.data.DataSet;
import org.solnolix.powder.data.io.DataSetReader;

/**
 * Imports a dataset from the file system
 * 
 */
public class ImportDataHandler extends AbstractHandler implements IHandler {
	@Override
	public Object execute(ExecutionEvent event) {
		String[] filePaths = FileUtils.selectFilesDialog("PowderDataFilePath", DataSetReader.InputFormats.getFilterExtensions(), DataSetReader.InputFormats.getFilterNames(), true);
		// A cancelled dialog or an empty pick ends the command before anything is loaded.
		if(filePaths == null || filePaths.length == 0){
			return null;
		}

		DataSet parent = null;
		// get first selected data set to add new data to, if data set
		ISelection selection = HandlerUtil.getActiveWorkbenchWindow(event).getActivePage().getSelection();
		// Only a data set that is the first element of a structured selection becomes the parent.
		// In every other case parent stays null.
		if(selection != null && selection instanceof IStructuredSelection){
			if(((IStructuredSelection)selection).getFirstElement() instanceof DataSet){
				parent = (DataSet)((IStructuredSelection)selection).getFirstElement();
			}
		}

		DataSet newDataSet = LoadDataSetHelper.loadData(filePaths);
		// null: the load was cancelled or a file was unreadable, which loadData has reported
		if(newDataSet == null){
			return null;
		}

		// A load that yields no patterns is reported as an error, and nothing is added.
		if(newDataSet.getPatternNumber() == 0){
			MessageDialog.openError(HandlerUtil.getActiveShell(event), "Error while loading data", "No data found!");
			return null;
		}

		// The result of addDataset becomes the command's return value.
		return LoadDataSetHelper.addDataset(newDataSet, parent);
	}
}
