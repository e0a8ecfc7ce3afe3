package com.cynerio.gui.render;

import org.eclipse.swt.widgets.Event;
import org.eclipse.swt.widgets.Listener;

/** keeps the mouse wheel from changing the combo box selection */
final class ComboInputBlocker implements Listener {
	private PhaseEditor owner;

	ComboInputBlocker(PhaseEditor owner) {
		this.owner = owner;
	}

	@Override
	public  final void handleEvent(Event e) {
		// Clearing doit cancels the wheel event before the combo acts on it.
		e.doit = false;
	}
}
