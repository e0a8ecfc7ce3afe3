/*
 * On every text change, reads the owner's tempinits value and stores it as the annealing start
 * temperature.
 */
package com.cynerio.gui.analysis;

import org.eclipse.swt.events.ModifyEvent;
import org.eclipse.swt.events.ModifyListener;

final class TStartTextListener implements ModifyListener {
	
	private SimulatedAnnealingComposite owner;
	
	TStartTextListener(SimulatedAnnealingComposite owner) {
		this.owner = owner; 
	}
	
	public final void modifyText(ModifyEvent e) {
		owner.annealing.setTStart(owner.tempinits.getValue());
	}
}
