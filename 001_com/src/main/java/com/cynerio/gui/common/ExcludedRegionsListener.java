/*
 * Opens a dialog that wraps a RegionsComposite for the range panel's pattern so its excluded
 * regions can be edited, passing on the panel's style.
 */
package com.cynerio.gui.common;

import org.eclipse.swt.SWT;
import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;

import com.cynerio.gui.controls.ContentDialog;

final class ExcludedRegionsListener extends SelectionAdapter {
	private RangePanel panel;
	private final int style;

	ExcludedRegionsListener(RangePanel panel, int style) {
		this.panel = panel;
		this.style = style;
	}

	public final void widgetSelected(SelectionEvent e) {
		// Without a pattern there is nothing to edit, so the click is ignored.
		if (this.panel.pattern == null) {
			return;
		}
		RegionsComposite regionsComposite = new RegionsComposite(this.panel.getShell(), this.style, this.panel.pattern);
		ContentDialog dialog = new ContentDialog(this.panel.getShell(), regionsComposite, "Edit excluded regions", SWT.OK | SWT.CANCEL, false);

		dialog.open();
	}
}
