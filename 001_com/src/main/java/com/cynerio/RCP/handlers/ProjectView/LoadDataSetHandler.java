/*
 * Loads powder data files chosen by the user and appends every loaded pattern to the selected
 * DataSet. The selection's first element must be a DataSet. The file dialog and the parsing go
 * through FileUtils and LoadDataSetHelper. An empty result is reported. A successful load ends
 * with a DATASET_CHANGED message that carries the target dataset.
 */
package com.cynerio.RCP.handlers.ProjectView;

import com.cynerio.RCP.handlers.Data.LoadDataSetHelper;
import com.cynerio.RCP.handlers.FileUtils;

import org.eclipse.core.commands.AbstractHandler;
import org.eclipse.core.commands.ExecutionEvent;
import org.eclipse.core.commands.IHandler;
import org.eclipse.jface.dialogs.MessageDialog;
import org.eclipse.jface.viewers.ISelection;
import org.eclipse.jface.viewers.IStructuredSelection;
import org.eclipse.ui.IWorkbenchWindow;
import org.eclipse.ui.handlers.HandlerUtil;
import org.solnolix.core.observer.Message;
import org.solnolix.core.observer.MessageService;
import org.solnolix.powder.data.DataSet;
import org.solnolix.powder.data.io.DataSetReader;

public class LoadDataSetHandler extends AbstractHandler implements IHandler {

  @SuppressWarnings("unchecked")
  @Override
  public Object execute(ExecutionEvent event) {
    final IWorkbenchWindow window = HandlerUtil.getActiveWorkbenchWindow(event);
    final ISelection selection = window.getActivePage().getSelection();

    // Only the first selected element is checked; any other elements in the selection are ignored.
    if (selection == null || !(selection instanceof IStructuredSelection)
        || !(((IStructuredSelection) selection).getFirstElement() instanceof DataSet)) {
      MessageDialog.openError(HandlerUtil.getActiveShell(event), "Error while loading data", "Please select one suitable dataset!");
      return null;
    }
    
    final DataSet activeSample =  (DataSet)((IStructuredSelection) selection).getFirstElement();

    // Pick the file to load from
    final String filePathKey = "PowderDataFilePath";
    // The dialog takes the key, the format filter extensions and names, and a true flag.
    final String[] filePaths = FileUtils.selectFilesDialog(filePathKey, DataSetReader.InputFormats.getFilterExtensions(),
        DataSetReader.InputFormats.getFilterNames(), true);
    // A cancelled dialog or no chosen files ends the command quietly.
    if(filePaths == null || filePaths.length == 0) return null;
    
    final DataSet loadedDataSet = LoadDataSetHelper.loadData(filePaths);
    // null: the load was cancelled or a file was unreadable, which loadData has reported
    if (loadedDataSet == null) return null;
    
    // A file that loads but contains no patterns is reported, and the target is left unchanged.
    if (loadedDataSet.getPatternNumber() == 0) {
      MessageDialog.openError(HandlerUtil.getActiveShell(event), "Error while loading data", "No data found!");
      return null;
    }
    
    // Patterns are appended after the ones already present; for example, three loaded patterns are
    // added as indexes 0, 1 and 2 of the loaded set, in that order.
    for (int i = 0; i < loadedDataSet.getPatternNumber(); i++) {
      activeSample.addPattern(loadedDataSet.getPattern(i));
    }
    
    // The target dataset is the payload, so observers know which dataset changed.
    MessageService.getInstance().notifyObservers(new Message(this, DataSet.Events.DATASET_CHANGED, activeSample));
    
    return null;
  }



}
