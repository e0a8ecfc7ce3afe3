package com.cynerio.gui.diffraction;

import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;
import org.solnolix.structure.diffraction.Radiation;

/**
 * Applies the emission lines of the given emission to the radiation when the
 * menu item is selected.
 */
final class EmissionLinesSelectionAdapter extends SelectionAdapter {
	private RadiationComposite parent;
	private final Radiation.Emission emission;

	EmissionLinesSelectionAdapter(RadiationComposite parent, Radiation.Emission emission) {
		this.parent = parent;
		this.emission = emission;
	}

	/**
	 * Replaces the radiation's lines with those of the bound emission, then refreshes the viewer
	 * so the table shows them.
	 */
	public final void widgetSelected(final SelectionEvent e) {
		parent.radiation.setLines(emission);
		parent.emissionViewer.refresh();
	}
}
