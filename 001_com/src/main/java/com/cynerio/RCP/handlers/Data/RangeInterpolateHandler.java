/*
 * Lets the user interpolate part of the selected pattern through a dialog. The chosen
 * RangeInterpolator is shared between the InterpolationPanel and this handler, so its state after
 * the dialog decides what applyFilter does. Simulated data is shown on the plot, when the view
 * exists, only while the dialog is open. On OK the result either stays in place or is added as a
 * new pattern to the parent dataset, and observers are told the dataset changed.
 */
package com.cynerio.RCP.handlers.Data;

import com.cynerio.RCP.views.DatasetPlotView;
import com.cynerio.base.Project;
import com.cynerio.gui.common.InterpolationPanel;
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
import org.solnolix.powder.data.algorithms.RangeInterpolator;
import org.solnolix.rcp.RexActivator;

public class RangeInterpolateHandler extends AbstractHandler implements IHandler{
	
	public Object execute(ExecutionEvent event){
	
		ISelection selection = HandlerUtil.getActiveWorkbenchWindow(event).getActivePage().getSelection();
		IStructuredSelection structuredSelection;
		// Empty selections are rejected here, so getFirstElement always has an element to test.
		if((selection != null) && (selection instanceof IStructuredSelection) && (!selection.isEmpty())){
			structuredSelection = (IStructuredSelection)selection;
			Object firstElement = structuredSelection.getFirstElement();
			if(firstElement instanceof Pattern){
				Pattern pattern = (Pattern)firstElement;
				// The interpolator starts with 20.0 and 25.0; the panel receives this same
				// instance, so settings changed in the dialog reach applyFilter.
				RangeInterpolator interpolator = new RangeInterpolator(20.0, 25.0);
				InterpolationPanel infoTree = new InterpolationPanel(HandlerUtil.getActiveShell(event), SWT.NONE, interpolator, pattern );
				PatternOperationPanel dialogPanel = new PatternOperationPanel(HandlerUtil.getActiveShell(event), SWT.NONE, infoTree);
					
				DatasetPlotView view = (DatasetPlotView)RexActivator.getView(HandlerUtil.getActiveWorkbenchWindow(event), DatasetPlotView.ID);
				// A missing plot view only skips the visibility toggles; the dialog still opens.
				if (null != view) 
					view.getDatasetPlotComposite().setVisible(DataType.SIMULATED, true);
				ContentDialog dlg = new ContentDialog(HandlerUtil.getActiveShell(event), dialogPanel, "Interpolate range", 
						288, false);
				if( SWT.OK == dlg.open() ){
					System.out.println("filter applied! " + structuredSelection.size());
					IBase base;
					DataSet dataset = null;
					// The parent dataset is looked up before filtering, so with no DataSet parent
					// the filter never runs and the method returns before the simulated data is
					// hidden again.
					if (!interpolator.replaceOriginalValues()) {
						base = BaseUtils.findParentInTree(Project.getInstance(), pattern);
						if (!(base instanceof DataSet)) {
							MessageDialog.openError(HandlerUtil.getActiveShell(event), "Missing dataset",
									"Unable to find parent dataset!");
							return null;
						}
						dataset = (DataSet) base;
					}
					Pattern newPattern = interpolator.applyFilter(pattern);
					
					// When replaceOriginalValues is false, dataset was set in the first check and
					// is not null here; when true, newPattern is not added anywhere.
					if (!interpolator.replaceOriginalValues()) {
						dataset.addPattern(newPattern);
					}
					MessageService.getInstance().notifyObservers(new Message(this, Events.DATASET_UPDATED, null));
				}
				if (null != view) 
					view.getDatasetPlotComposite().setVisible(DataType.SIMULATED, false);
			}
		}
		return null;
	}
}
