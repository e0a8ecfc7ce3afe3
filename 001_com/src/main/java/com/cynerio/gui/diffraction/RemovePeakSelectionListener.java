package com.cynerio.gui.diffraction;

import org.eclipse.jface.viewers.IStructuredSelection;
import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;
import org.solnolix.core.base.AnalysisNode;
import org.solnolix.core.observer.Message;
import org.solnolix.core.observer.MessageService;
import org.solnolix.structure.diffraction.PeakFree;

/**
 * Removes the peaks selected in the table from the list and turns the delete item off, since
 * nothing is selected afterwards.
 */
final class RemovePeakSelectionListener extends SelectionAdapter {
	private PeaksListFreeComposite composite;
	
	
	RemovePeakSelectionListener(PeaksListFreeComposite composite) {
		this.composite = composite;
	} //end constructor
	
	
	@Override
	public final void widgetSelected(SelectionEvent event) {
		// Only PeakFree rows can be removed; other selected rows are left in place.
		for (Object peak : ((IStructuredSelection)composite.viewer.getSelection()).toList()) {
			if (peak instanceof PeakFree) {
				composite.model.removePeak((PeakFree)peak);
			}
		}
		composite.deleteItem.setEnabled(false);
		composite.refreshPeaks();
		
		//notify observers that something changed in the analysis
		MessageService.getInstance().notifyObservers(
				new Message(this, AnalysisNode.Events.ANALYSIS_UPDATED, null));
	} //end method widgetSelected
	
} //end class RemovePeakSelectionListener
