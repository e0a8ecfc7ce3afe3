/*
 * Removes the background from the selected pattern through a dialog built around a
 * BackgroundRemover and a BaselinePanel. The dialog is opened only when the dataset plot view
 * exists; during it background and simulated data are shown and afterwards reset. On OK the
 * filtered result either replaces the original values or is added to the parent dataset. Any
 * structured selection, valid or not, ends with a DATASET_UPDATED broadcast.
 */
package com.cynerio.RCP.handlers.Data;

import com.cynerio.RCP.views.DatasetPlotView;
import com.cynerio.base.Project;
import com.cynerio.gui.common.BaselinePanel;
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
import org.solnolix.powder.data.algorithms.BackgroundRemover;
import org.solnolix.rcp.RexActivator;

public class RemoveBackgroundHandler extends AbstractHandler implements IHandler{

	public RemoveBackgroundHandler(){
	}
	
	public Object execute(ExecutionEvent event){
	
		ISelection selection = HandlerUtil.getActiveWorkbenchWindow(event).getActivePage().getSelection();
		IStructuredSelection structuredSelection;
		// Unlike the sibling handlers, there is no emptiness check; an empty selection gives a
		// null first element and goes straight to the final broadcast.
		if((selection != null) && (selection instanceof IStructuredSelection)){
			structuredSelection = (IStructuredSelection)selection;
			Object firstElement = structuredSelection.getFirstElement();
			if(firstElement instanceof Pattern){
				Pattern pattern = (Pattern)firstElement;
				BackgroundRemover backgroundRemover = new BackgroundRemover();
				BaselinePanel infoTree = new BaselinePanel(HandlerUtil.getActiveShell(event), SWT.NONE, backgroundRemover, pattern );
				PatternOperationPanel dialogPanel = new PatternOperationPanel(HandlerUtil.getActiveShell(event), SWT.NONE, infoTree);

				DatasetPlotView view = (DatasetPlotView)RexActivator.getView(HandlerUtil.getActiveWorkbenchWindow(event), DatasetPlotView.ID);
				// the dialog is only shown when the plot view is available
				if (null != view) {
					// The background state is saved so it can be restored once the dialog closes;
					// simulated data is always switched off then.
					boolean isVisible = view.getDatasetPlotComposite().isVisible(DataType.BACKGROUND);
					view.getDatasetPlotComposite().setVisible(DataType.BACKGROUND, true);
					view.getDatasetPlotComposite().setVisible(DataType.SIMULATED, true);
					
					ContentDialog dlg = new ContentDialog(HandlerUtil.getActiveShell(event), dialogPanel, "Remove background", 
							288, false);
					if(SWT.OK == dlg.open()){
						// Filtering runs before the parent lookup, so when no DataSet parent is
						// found the error is shown after applyFilter has already returned
						// newPattern, which is then not added.
						Pattern newPattern = backgroundRemover.applyFilter(pattern);
						
						if (!backgroundRemover.replaceOriginalValues()) {
							IBase base = BaseUtils.findParentInTree(Project.getInstance(), pattern);
							if (null != base && base instanceof DataSet)
								((DataSet)base).addPattern(newPattern);
							else
								MessageDialog.openError(HandlerUtil.getActiveShell(event), "Missing dataset",
									"Unable to find parent dataset!");
						}
						
						MessageService.getInstance().notifyObservers(new Message(this, Events.DATASET_UPDATED, null));
					}
					view.getDatasetPlotComposite().setVisible(DataType.SIMULATED, false);
					view.getDatasetPlotComposite().setVisible(DataType.BACKGROUND, isVisible);
				}
			}
			// Sent for every structured selection, including non-Pattern ones; after OK it follows
			// the message sent above, so observers get two.
			MessageService.getInstance().notifyObservers(new Message(this, Events.DATASET_UPDATED, null));
		}
		return null;
	}
}
