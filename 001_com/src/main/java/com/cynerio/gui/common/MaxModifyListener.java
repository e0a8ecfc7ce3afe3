/*
 * On every edit of the max field, sets the pattern's active domain to the current active minimum
 * and the typed maximum; for example, active 2..8 with 5 typed gives (2, 5).
 */
package com.cynerio.gui.common;

import org.eclipse.swt.events.ModifyEvent;
import org.eclipse.swt.events.ModifyListener;
import org.solnolix.core.utils.DoublePair;

final class MaxModifyListener implements ModifyListener {
	private RangePanel panel;

	MaxModifyListener(RangePanel panel) {
		this.panel = panel;
	}

	public final void modifyText(ModifyEvent e) {
		if (this.panel.pattern == null) {
			return;
		}
		double min = this.panel.pattern.getActiveDomain().getMin();
		double max = this.panel.maxField.getValue();
		this.panel.pattern.setActiveDomain(new DoublePair(min, max));
	}
}
