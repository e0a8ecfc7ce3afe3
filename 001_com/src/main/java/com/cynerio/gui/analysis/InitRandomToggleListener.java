/*
 * On each selection, copies the toggle button's checked state into the owner's annealing settings
 * as the random-initialisation flag, so the setting follows the checkbox.
 */
package com.cynerio.gui.analysis;

import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.widgets.Button;

final class InitRandomToggleListener extends SelectionAdapter {

	private SimulatedAnnealingComposite owner;
	private final Button button;
	
	InitRandomToggleListener(SimulatedAnnealingComposite owner, Button button) {
		this.owner = owner;
		this.button = button;
	}
	
	public final void widgetSelected(SelectionEvent e) {
		boolean selection = button.getSelection();
		owner.annealing.setInitRandom(selection);
	}
}
