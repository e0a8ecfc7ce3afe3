package com.cynerio.gui.diffraction;

import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;
import org.solnolix.core.base.AnalysisNode;
import org.solnolix.core.observer.Message;
import org.solnolix.core.observer.MessageService;

/**
 * Adds a peak at d = 1 with intensity 1 to the list; its values are then edited in the table.
 */
final class AddPeakSelectionListener extends SelectionAdapter {
	private PeaksListFreeComposite composite;
	
	
	AddPeakSelectionListener(PeaksListFreeComposite composite) {
		this.composite = composite;
	} //end constructor
	
	
	@Override
	public final void widgetSelected(SelectionEvent event) {
		// Without a peaks list there is nothing to add to.
		if (composite.model == null) return;
		composite.model.addPeak();
		composite.refreshPeaks();
		
		//notify observers that something changed in the analysis
		MessageService.getInstance().notifyObservers(
				new Message(this, AnalysisNode.Events.ANALYSIS_UPDATED, null));
	} //end method widgetSelected
	
} //end class AddPeakSelectionListener
