/*
 * On every edit of the min field, sets the pattern's active domain to the typed minimum and the
 * current active maximum; for example, active 2..8 with 3 typed gives (3, 8).
 */
package com.cynerio.gui.common;

import org.eclipse.swt.events.ModifyEvent;
import org.eclipse.swt.events.ModifyListener;
import org.solnolix.core.utils.DoublePair;

final class MinModifyListener implements ModifyListener {
	private RangePanel panel;

	MinModifyListener(RangePanel panel) {
		this.panel = panel;
	}

	public final void modifyText(ModifyEvent e) {
		if (this.panel.pattern == null) {
			return;
		}
		double min = this.panel.minField.getValue();
		double max = this.panel.pattern.getActiveDomain().getMax();
		this.panel.pattern.setActiveDomain(new DoublePair(min, max));
	}
}
