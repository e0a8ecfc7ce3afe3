/*
 * On every text change, reads the owner's popu value and stores it as the annealing population, so
 * each keystroke updates the setting.
 */
package com.cynerio.gui.analysis;

import org.eclipse.swt.events.ModifyEvent;
import org.eclipse.swt.events.ModifyListener;

final class PopulationTextListener implements ModifyListener {
	
	private SimulatedAnnealingComposite owner;
	
	PopulationTextListener(SimulatedAnnealingComposite owner) {
		this.owner = owner; 
	}
	
	public final void modifyText(ModifyEvent e) {
		owner.annealing.setPopulation(owner.popu.getValue());
	}
}
