/*
 * Runs an interactive peak search on the selected pattern and shows it on the dataset plot. Once
 * the selection is known to hold a Pattern and the plot view exists, the plot is bound to the
 * pattern's free-peaks list and some data types are shown or hidden. A dialog then wraps a
 * PeakSearchComposite driving a PeakFinder2ndDerivative. Afterwards the plot returns to view mode
 * with its earlier visibility, and a DATASET_UPDATED message goes out.
 */
package com.cynerio.RCP.handlers.Data;

import com.cynerio.RCP.views.DatasetPlotView;
import com.cynerio.gui.controls.ContentDialog;
import com.cynerio.gui.plot.DatasetPlotComposite;
import com.cynerio.gui.plot.DatasetPlotComposite.WorkingMode;
import com.cynerio.gui.plot.DatasetPlotOptions.DataType;
import com.cynerio.gui.wizards.peaksearch.PeakSearchComposite;

import org.eclipse.core.commands.AbstractHandler;
import org.eclipse.core.commands.ExecutionEvent;
import org.eclipse.core.commands.IHandler;
import org.eclipse.jface.dialogs.MessageDialog;
import org.eclipse.jface.viewers.ISelection;
import org.eclipse.jface.viewers.IStructuredSelection;
import org.eclipse.swt.SWT;
import org.eclipse.ui.handlers.HandlerUtil;
import org.solnolix.core.observer.Message;
import org.solnolix.core.observer.MessageService;
import org.solnolix.powder.data.DataSet.Events;
import org.solnolix.powder.data.Pattern;
import org.solnolix.powder.data.algorithms.PeakFinder2ndDerivative;
import org.solnolix.rcp.RexActivator;
import org.tinylog.Logger;

public class PeakSearchHandler extends AbstractHandler implements IHandler{
	
	/**
	 * Returns null on every path; any exception raised below is printed and not passed back to the
	 * command framework.
	 */
	public Object execute(ExecutionEvent event){
		try {
			ISelection selection = HandlerUtil.getActiveWorkbenchWindow(event).getActivePage().getSelection();
			
			// A null or non-structured selection ends silently. An empty structured selection
			// yields a null first element, which fails the Pattern check below and gets an error
			// dialog.
			if ((selection == null) || !(selection instanceof IStructuredSelection)) return null;
			
			IStructuredSelection structuredSelection = (IStructuredSelection) selection;
			Object firstElement = structuredSelection.getFirstElement();
			
			if (!(firstElement instanceof Pattern)){
				MessageDialog.openError(HandlerUtil.getActiveShell(event), "Invalid selection", "Please select a valid pattern first!");
				return null;
			}
			Pattern pattern = (Pattern) firstElement;
			
			DatasetPlotView view = (DatasetPlotView)RexActivator.getView(DatasetPlotView.ID);
			if (null == view) {
			    MessageDialog.openError(HandlerUtil.getActiveShell(event), "No DataSetPlotView",
						"Unable to activate DataSet Plot View!");
				return null;
			}
			DatasetPlotComposite plot = view.getDatasetPlotComposite();
			plot.setPeaksListModel(pattern.getFreePeaksListModel());
			// Only the calculated and background states are saved for restoring at the end;
			// simulated data is forced off afterwards whatever it was before.
			boolean calcVisible1 = plot.isVisible(DataType.CALCULATED);
			boolean backVisible1 = plot.isVisible(DataType.BACKGROUND);
			
			plot.setVisible(DataType.CALCULATED, false);
			plot.setVisible(DataType.BACKGROUND, true);
			plot.setVisible(DataType.SIMULATED, true);
			pattern.getFreePeaksListModel().setVisible(true);
			
			final PeakFinder2ndDerivative peakFinder = new PeakFinder2ndDerivative();
		    // The stripper is on only for more than one radiation component, e.g. two components
		    // enable it and a single one leaves it off.
		    peakFinder.getStripper().setEnabled(
					pattern.getInstrument().getRadiation().getComponents().size() > 1);
			final PeakSearchComposite composite = new PeakSearchComposite(HandlerUtil.getActiveShell(event), SWT.NONE, peakFinder, pattern );
			// The composite is an observer only between this call and the removal after the dialog
			// returns, so it receives messages just during the search.
			MessageService.getInstance().addObserver(composite);
		    final ContentDialog dlg = new ContentDialog(HandlerUtil.getActiveShell(event), composite, "Search peaks", 
					288, false);
					
		    if( SWT.OK == dlg.open() ){
				Logger.info("PeakFinder2ndDerivative {}", composite);
			}
			else{
				// Any dialog result other than SWT.OK drops the peaks gathered in the free-peaks
				// list model.
				pattern.getFreePeaksListModel().clearPeakList();
			}
			MessageService.getInstance().removeObserver(composite);
			
			// The working mode is reset to VIEW_MODE after both OK and cancel.
			plot.setWorkingMode(WorkingMode.VIEW_MODE);
			
			plot.setVisible(DataType.CALCULATED, calcVisible1);
			plot.setVisible(DataType.BACKGROUND, backVisible1);
			plot.setVisible(DataType.SIMULATED, false);
			MessageService.getInstance().notifyObservers(new Message(this, Events.DATASET_UPDATED, null));
		} catch (Exception e) { e.printStackTrace(); }
		return null;
	}
}
