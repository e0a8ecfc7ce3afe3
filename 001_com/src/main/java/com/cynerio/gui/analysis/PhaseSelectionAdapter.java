package com.cynerio.gui.analysis;

import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.widgets.Combo;

/**
 * Gives the Le Bail fit the phase chosen in the combo, whose items follow the sample's phase list.
 */
final class PhaseSelectionAdapter extends SelectionAdapter {

	private PhaseFitOptionsComposite owner;
	private final Combo combo;

	PhaseSelectionAdapter(final PhaseFitOptionsComposite owner, final Combo combo) {
		super();
		
		this.owner = owner;
		this.combo = combo;
	}

	public final void widgetSelected(final SelectionEvent event) {
		owner.fitSettings.setPhase(owner.fitSettings.getSample().phases.get(this.combo.getSelectionIndex()));
	}
}
