/*
 * Sets whether the pattern takes its range from its parent; while the box is checked, the active
 * min and max fields are disabled.
 */
package com.cynerio.gui.common;

import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;
import org.solnolix.powder.data.AbstractPattern;

import com.cynerio.gui.controls.ValidatedTextField;

final class RangeFromParentListener extends SelectionAdapter {
	private RangePanel panel;
	private final AbstractPattern pattern;

	RangeFromParentListener(RangePanel panel, AbstractPattern pattern) {
		this.panel = panel;
		this.pattern = pattern;
	}

	public final void widgetSelected(SelectionEvent e) {
		// Uses the pattern given at construction; without one, only the enabled state of the
		// fields changes.
		if (this.pattern != null) {
			this.pattern.setRangeFromParent(this.panel.rangeFromParentCheck.getSelection());
		}
		((ValidatedTextField) this.panel.minField).setEnabled(!this.panel.rangeFromParentCheck.getSelection());
		((ValidatedTextField) this.panel.maxField).setEnabled(!this.panel.rangeFromParentCheck.getSelection());
	}
}
