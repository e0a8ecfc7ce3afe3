package com.cynerio.gui.diffraction;

import java.util.List;

import org.eclipse.jface.viewers.IStructuredSelection;
import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;
import org.solnolix.core.base.AnalysisNode;
import org.solnolix.core.observer.Message;
import org.solnolix.core.observer.MessageService;
import org.solnolix.structure.diffraction.PeakFree;

/**
 * Copies the table selection into the peaks' selected flags, which the plot uses to highlight
 * them, and lets the delete item follow whether any peak is selected.
 */
final class SelectPeaksSelectionListener extends SelectionAdapter {
	private PeaksListFreeComposite composite;
	
	
	SelectPeaksSelectionListener(PeaksListFreeComposite composite) {
		this.composite = composite;
	} //end constructor
	
	
	@Override
	public final void widgetSelected(SelectionEvent event) {
		List selected = ((IStructuredSelection)composite.viewer.getSelection()).toList();
		for (PeakFree peak : composite.model.getPeaksList()) {
			peak.setSelected(selected.contains(peak));
		}
		composite.deleteItem.setEnabled(!selected.isEmpty());
		
		//notify observers so the plot shows the new selection
		MessageService.getInstance().notifyObservers(
				new Message(this, AnalysisNode.Events.ANALYSIS_UPDATED, null));
	} //end method widgetSelected
	
} //end class SelectPeaksSelectionListener
