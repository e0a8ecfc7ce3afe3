/*
 * Applies the Hall symbol picked in a SpaceGroupPanel to its structure, then refreshes the panel
 * to match.
 */
package com.cynerio.gui.render;

import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;

final class HallSymbolListener extends SelectionAdapter {
	private SpaceGroupPanel panel;

	HallSymbolListener(SpaceGroupPanel panel) {
		this.panel = panel;
	}

    public final void widgetSelected(final SelectionEvent e) {
	    // An empty combo has no symbol to apply, so the structure is left unchanged.
	    if (this.panel.hallCombo.getItemCount() <= 0)
			return;
		this.panel.structure.setHallSymbol(this.panel.hallCombo.getText());
		this.panel.showSpaceGroup();
    }
}
