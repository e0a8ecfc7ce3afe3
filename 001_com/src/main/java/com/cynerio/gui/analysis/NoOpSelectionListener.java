/*
 * A selection listener whose handler is empty, so selecting its widget changes neither the owner
 * nor any other state.
 */
package com.cynerio.gui.analysis;

import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;

final class NoOpSelectionListener extends SelectionAdapter {

	private DisplayOptionsComposite owner;

	NoOpSelectionListener(DisplayOptionsComposite owner) {
		this.owner = owner;
	}
	
	public final void widgetSelected(SelectionEvent e) {
	}
}
