/*
 * On every text change, reads the owner's genInput value and stores it as the annealing iteration
 * count, so each keystroke updates the setting.
 */
package com.cynerio.gui.analysis;

import org.eclipse.swt.events.ModifyEvent;
import org.eclipse.swt.events.ModifyListener;

final class IterationsTextListener implements ModifyListener {
	
	private SimulatedAnnealingComposite owner;
	
	IterationsTextListener(SimulatedAnnealingComposite owner) {
		this.owner = owner; 
	}
	
	public final void modifyText(ModifyEvent e) {
		owner.annealing.setIterations(owner.genInput.getValue());
	}
}
