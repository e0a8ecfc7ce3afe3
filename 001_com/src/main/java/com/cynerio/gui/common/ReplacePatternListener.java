/*
 * Copies the "replace existing pattern" radio state into the operation's replace flag;
 * AddPatternListener writes the inverse of the other radio, so the two agree.
 */
package com.cynerio.gui.common;

import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.widgets.Button;

final class ReplacePatternListener extends SelectionAdapter {
	private PatternOperationPanel panel;
	private final Button button;
	
	ReplacePatternListener(PatternOperationPanel panel, Button button) {
		this.panel = panel;
		this.button = button;
	}

	public final void widgetSelected(SelectionEvent e) {
		if (this.panel.operation != null) {
			this.panel.operation.setReplaceOriginalValues(this.button.getSelection());
		}
	}
}
