/*
 * Mirrors the "add new pattern" radio button into the pattern operation's replace flag.
 */
package com.cynerio.gui.common;

import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.widgets.Button;

final class AddPatternListener extends SelectionAdapter {
	private PatternOperationPanel panel;
	private final Button button;

	AddPatternListener(PatternOperationPanel panel, Button button) {
		this.panel = panel;
		this.button = button;
	}

	public final void widgetSelected(SelectionEvent e) {
		if (this.panel.operation != null) {
			// The value is inverted because selecting "add" means not replacing, so a deselect
			// event sets the flag to true.
			this.panel.operation.setReplaceOriginalValues(!this.button.getSelection());
		}
	}
}
