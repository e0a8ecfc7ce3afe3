/*
 * Removes outliers from the selected pattern via a dialog around an OutlierRemover and its
 * OutlierRemoverPanel. Simulated data is shown on the plot, when the view exists, only while the
 * dialog is open. On OK the filter runs, the result is added to the parent dataset unless it
 * replaces the original values, and observers get a DATASET_UPDATED message. Null, empty,
 * non-structured or non-Pattern selections do nothing.
 */
package com.cynerio.RCP.handlers.Data;

import com.cynerio.RCP.views.DatasetPlotView;
import com.cynerio.base.Project;
import com.cynerio.gui.common.OutlierRemoverPanel;
import com.cynerio.gui.common.PatternOperationPanel;
import com.cynerio.gui.controls.ContentDialog;
import com.cynerio.gui.plot.DatasetPlotOptions.DataType;

import org.eclipse.core.commands.AbstractHandler;
import org.eclipse.core.commands.ExecutionEvent;
import org.eclipse.core.commands.IHandler;
import org.eclipse.jface.dialogs.MessageDialog;
import org.eclipse.jface.viewers.ISelection;
import org.eclipse.jface.viewers.IStructuredSelection;
import org.eclipse.swt.SWT;
import org.eclipse.ui.handlers.HandlerUtil;
import org.solnolix.core.base.BaseUtils;
import org.solnolix.core.base.IBase;
import org.solnolix.core.observer.Message;
import org.solnolix.core.observer.MessageService;
import org.solnolix.powder.data.DataSet;
import org.solnolix.powder.data.DataSet.Events;
import org.solnolix.powder.data.Pattern;
import org.solnolix.powder.data.algorithms.OutlierRemover;
import org.solnolix.rcp.RexActivator;

public class RemoveOutlierHandler extends AbstractHandler implements IHandler{
	
	public RemoveOutlierHandler(){
	}
	
	public Object execute(ExecutionEvent event){
	
		ISelection selection = HandlerUtil.getActiveWorkbenchWindow(event).getActivePage().getSelection();
		IStructuredSelection structuredSelection;
		if((selection != null) && (selection instanceof IStructuredSelection) && (!selection.isEmpty())){
			structuredSelection = (IStructuredSelection)selection;
			Object firstElement = structuredSelection.getFirstElement();
			if(firstElement instanceof Pattern){
				Pattern pattern = (Pattern)firstElement;
				OutlierRemover outlierRemover = new OutlierRemover();
				// The panel receives the same remover instance that applyFilter is later called
				// on, so dialog settings carry into the result.
				OutlierRemoverPanel infoTree = new OutlierRemoverPanel(HandlerUtil.getActiveShell(event), SWT.NONE, outlierRemover, pattern );
				PatternOperationPanel dialogPanel = new PatternOperationPanel(HandlerUtil.getActiveShell(event), SWT.NONE, infoTree);
					
				DatasetPlotView view = (DatasetPlotView)RexActivator.getView(HandlerUtil.getActiveWorkbenchWindow(event), DatasetPlotView.ID);
				// Without the plot view only the visibility changes are skipped; the dialog still
				// opens.
				if (null != view) 
					view.getDatasetPlotComposite().setVisible(DataType.SIMULATED, true);
				ContentDialog dlg = new ContentDialog(HandlerUtil.getActiveShell(event), dialogPanel, "Remove outlier", 
						288, false);
				if( SWT.OK == dlg.open() ){
					// The filter runs first; if the parent lookup then fails, the error is shown
					// and newPattern is not stored.
					Pattern newPattern = outlierRemover.applyFilter(pattern);
					
					if (!outlierRemover.replaceOriginalValues()) {
						IBase base = BaseUtils.findParentInTree(Project.getInstance(), pattern);
						if (null != base && base instanceof DataSet)
							((DataSet)base).addPattern(newPattern);
						else
							MessageDialog.openError(HandlerUtil.getActiveShell(event), "Missing dataset",
								"Unable to find parent dataset!");
					}
					
					// Sent after OK whether or not a parent dataset was found.
					MessageService.getInstance().notifyObservers(new Message(this, Events.DATASET_UPDATED, null));
				}
				if (null != view) 
					view.getDatasetPlotComposite().setVisible(DataType.SIMULATED, false);
			}
		}
		return null;
	}
}
