package com.cynerio.gui.analysis;

import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.widgets.Combo;

final class AnnealingScheduleComboListener extends SelectionAdapter {

	private SimulatedAnnealingComposite owner;
	private final Combo combo;
	
	AnnealingScheduleComboListener(SimulatedAnnealingComposite owner, Combo combo) {
		this.owner = owner;
		this.combo = combo;
	}
	
	/**
	 * The combo index is used directly as an index into owner.annSche, so the combo items must
	 * be in the same order as that array.
	 */
	public final void widgetSelected(SelectionEvent e) {
		int selectedIndex = combo.getSelectionIndex();
		// -1 means nothing is selected; the current schedule is left unchanged.
		if (selectedIndex != -1) {
			owner.annealing.setAnnealingSchedule(owner.annSche[selectedIndex]);
		}
	}
}
