/*
 * Closes the slice-plane dialog: disposing its shell ends the event loop in SlicePlaneDialog.open,
 * which then returns.
 */
package com.cynerio.gui.render;

import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;

final class CloseListener extends SelectionAdapter {
	private SlicePlaneDialog dialog;

	CloseListener(SlicePlaneDialog dialog) {
		this.dialog = dialog;
	}

	public final void widgetSelected(SelectionEvent arg0) {
		dialog.shell.dispose();
	}
}
