package com.cynerio.gui.editor;

import org.eclipse.swt.widgets.Event;
import org.eclipse.swt.widgets.Listener;

final class VerifyVetoListener implements Listener{

	private DynamicComposite owner;

	VerifyVetoListener(DynamicComposite owner) {
		this.owner = owner;
	}

	@Override
	public void handleEvent(Event e) {
		// Never let the mouse wheel change the selection
		e.doit = false;
	}
}
