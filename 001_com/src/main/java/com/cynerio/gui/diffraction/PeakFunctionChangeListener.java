package com.cynerio.gui.diffraction;

import org.eclipse.swt.widgets.Event;
import org.eclipse.swt.widgets.Listener;
import org.solnolix.core.base.AnalysisNode;
import org.solnolix.core.observer.Message;
import org.solnolix.core.observer.MessageService;
import org.solnolix.structure.diffraction.PeakFree;

/**
 * Gives every peak of the list the profile function chosen in the composite's function combo.
 */
final class PeakFunctionChangeListener implements Listener {
	private PeaksListFreeComposite composite;
	
	
	PeakFunctionChangeListener(PeaksListFreeComposite composite) {
		this.composite = composite;
	} //end constructor
	
	
	@Override
	public final void handleEvent(Event event) {
		// The combo has already made the chosen type active in baseDynamic when this runs.
		if (composite.model == null) return;
		for (PeakFree peak : composite.model.getPeaksList()) {
			peak.setPeakFunction(composite.baseDynamic.getActiveType());
		}
		
		//notify observers that something changed in the analysis
		MessageService.getInstance().notifyObservers(
				new Message(this, AnalysisNode.Events.ANALYSIS_UPDATED, null));
	} //end method handleEvent
	
} //end class PeakFunctionChangeListener
