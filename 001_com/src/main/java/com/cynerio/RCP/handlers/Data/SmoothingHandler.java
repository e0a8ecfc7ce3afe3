/*
 * Smooths the selected pattern with a SavitzkyGolayFilter configured in a SavitzkyGolayPanel
 * dialog. Simulated data is shown on the plot, when the view exists, only while the dialog is
 * open. On OK the filtered pattern replaces the original values or is added to the parent dataset,
 * and a DATASET_UPDATED message is sent. Other selections return without any effect.
 */
package com.cynerio.RCP.handlers.Data;

import com.cynerio.RCP.views.DatasetPlotView;
import com.cynerio.base.Project;
import com.cynerio.gui.common.PatternOperationPanel;
import com.cynerio.gui.common.SavitzkyGolayPanel;
import com.cynerio.gui.controls.ContentDialog;
import com.cynerio.gui.plot.DatasetPlotOptions.DataType;

import org.eclipse.core.commands.AbstractHandler;
import org.eclipse.core.commands.ExecutionEvent;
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
import org.solnolix.powder.data.algorithms.SavitzkyGolayFilter;
import org.solnolix.rcp.RexActivator;

public class SmoothingHandler extends AbstractHandler {
	
	public Object execute(ExecutionEvent event){
	
		ISelection selection = HandlerUtil.getActiveWorkbenchWindow(event).getActivePage().getSelection();
		IStructuredSelection structuredSelection;
		// Null, non-structured and empty selections all skip the command silently.
		if((selection != null) && (selection instanceof IStructuredSelection) && (!selection.isEmpty())){
			structuredSelection = (IStructuredSelection)selection;
			Object firstElement = structuredSelection.getFirstElement();
			if(firstElement instanceof Pattern){
				Pattern pattern = (Pattern)firstElement;
				SavitzkyGolayFilter savitzkyGolayFilter = new SavitzkyGolayFilter();
				// The panel receives the same filter instance used by applyFilter below, so
				// settings chosen in the dialog are the ones applied.
				SavitzkyGolayPanel infoTree = new SavitzkyGolayPanel(HandlerUtil.getActiveShell(event), SWT.NONE, savitzkyGolayFilter, pattern );
				PatternOperationPanel dialogPanel = new PatternOperationPanel(HandlerUtil.getActiveShell(event), SWT.NONE, infoTree);
					
				DatasetPlotView view = (DatasetPlotView)RexActivator.getView(HandlerUtil.getActiveWorkbenchWindow(event), DatasetPlotView.ID);
				// Without the plot view, only the visibility toggles are skipped; the dialog still
				// opens.
				if (null != view) 
					view.getDatasetPlotComposite().setVisible(DataType.SIMULATED, true);
				ContentDialog dlg = new ContentDialog(HandlerUtil.getActiveShell(event), dialogPanel, "Data smoothing", 
						288, false);
				if( SWT.OK == dlg.open() ){
					Pattern newPattern = savitzkyGolayFilter.applyFilter(pattern);
					
					if (!savitzkyGolayFilter.replaceOriginalValues()) {
						IBase base = BaseUtils.findParentInTree(Project.getInstance(), pattern);
						// instanceof is false for null, so a missing parent reaches the error
						// branch; the already filtered newPattern is then not stored.
						if (base instanceof DataSet)
							((DataSet)base).addPattern(newPattern);
						else
							MessageDialog.openError(HandlerUtil.getActiveShell(event), "Missing dataset",
								"Unable to find parent dataset!");
					}
					
					// Sent after every OK, even when the parent dataset could not be found.
					MessageService.getInstance().notifyObservers(new Message(this, Events.DATASET_UPDATED, null));
				}
				if (null != view) 
					view.getDatasetPlotComposite().setVisible(DataType.SIMULATED, false);
			}
		}
		return null;
	}
}
