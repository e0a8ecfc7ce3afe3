/*
 * Applies the Autocorrelate filter to the first selected Pattern and stores the result as a new
 * pattern in the dataset that holds the original. It then broadcasts a dataset-updated message so
 * observers refresh. The parent dataset is found by searching the Project tree, and an error
 * dialog is shown when no DataSet parent is found.
 */
package com.cynerio.RCP.handlers.Data;

import com.cynerio.base.Project;

import org.eclipse.core.commands.AbstractHandler;
import org.eclipse.core.commands.ExecutionEvent;
import org.eclipse.core.commands.IHandler;
import org.eclipse.jface.dialogs.MessageDialog;
import org.eclipse.jface.viewers.ISelection;
import org.eclipse.jface.viewers.IStructuredSelection;
import org.eclipse.ui.handlers.HandlerUtil;
import org.solnolix.core.base.BaseUtils;
import org.solnolix.core.base.IBase;
import org.solnolix.core.observer.Message;
import org.solnolix.core.observer.MessageService;
import org.solnolix.powder.data.DataSet;
import org.solnolix.powder.data.Pattern;
import org.solnolix.powder.data.algorithms.Autocorrelate;

public class AdvancedFilterHandler extends AbstractHandler implements IHandler {

	public AdvancedFilterHandler() {
		super();
	}

	@Override
	public Object execute(ExecutionEvent event) {
		ISelection sel = HandlerUtil.getActiveWorkbenchWindow(event).getActivePage().getSelection();
		if (sel == null) {
			return null;
		}
		// Only a non-empty structured selection is processed, and only its first element is used,
		// so selecting several patterns filters just one.
		if (!((sel instanceof IStructuredSelection) && !sel.isEmpty())) {
			return null;
		}
		IStructuredSelection selection = (IStructuredSelection) sel;
		Object firstEl = selection.getFirstElement();
		if (firstEl instanceof Pattern) {
			Autocorrelate autocorr = new Autocorrelate();
			Pattern data = (Pattern) firstEl;
			// The result is added as a separate pattern, and the source pattern stays in its
			// dataset.
			Pattern newPattern = autocorr.applyFilter(data);
			IBase dataParent = BaseUtils.findParentInTree(Project.getInstance(), data);
			if (dataParent != null && dataParent instanceof DataSet) {
				DataSet parentDataSet = (DataSet) dataParent;
				parentDataSet.addPattern(newPattern);
			} else {
				MessageDialog.openError(HandlerUtil.getActiveShell(event), "Missing dataset",
						"Unable to find parent dataset!");
			}
			// Sent in both branches, so observers are notified even when the new pattern could not
			// be added.
			MessageService.getInstance().notifyObservers(new Message(this, DataSet.Events.DATASET_UPDATED, null));
		}
		return null;
	}

}
