/*
 * On every text change, reads the owner's tempfins value and stores it as the annealing end
 * temperature.
 */
package com.cynerio.gui.analysis;

import org.eclipse.swt.events.ModifyEvent;
import org.eclipse.swt.events.ModifyListener;

final class TEndTextListener implements ModifyListener {
	
	private SimulatedAnnealingComposite owner;
	
	TEndTextListener(SimulatedAnnealingComposite owner) {
		this.owner = owner; 
	}
	
	public final void modifyText(ModifyEvent e) {
		owner.annealing.setTEnd(owner.tempfins.getValue());
	}
}
