/*
 * Applies the structure mode chosen in the phase editor's combo to the phase, then calls
 * updateFields so the density field's enabled state and the derived values follow the new mode.
 */
package com.cynerio.gui.render;

import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;
import org.solnolix.structure.structure.Structure;

final class StructureModeListener extends SelectionAdapter {
	private PhaseEditor owner;

	StructureModeListener(PhaseEditor owner) {
		this.owner = owner;
	}

	@Override
	public  final void widgetSelected(SelectionEvent e) {
		owner.phase.setStructureMode(Structure.StructureMode.fromName(owner.modeCombo.getText()));
		owner.updateFields();
	}
}
