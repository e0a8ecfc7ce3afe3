/*
 * Handles a new crystal-system choice by relisting its space groups and applying the first Hall
 * symbol to the structure.
 */
package com.cynerio.gui.render;

import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;

final class SymmetrySelectionListener extends SelectionAdapter {
	private SpaceGroupPanel panel;

	SymmetrySelectionListener(SpaceGroupPanel panel) {
		this.panel = panel;
	}

	public final void widgetSelected(SelectionEvent arg0) {
		this.panel.populateSpaceGroups();
		this.panel.hallCombo.select(0);
		this.panel.structure.setHallSymbol(this.panel.hallCombo.getText());
		// populateSpaceGroups already showed the old group; this second call shows the one just
		// set.
		panel.showSpaceGroup();
	}
}
