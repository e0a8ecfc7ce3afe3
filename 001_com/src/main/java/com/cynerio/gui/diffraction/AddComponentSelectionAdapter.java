package com.cynerio.gui.diffraction;

import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;

/**
 * Adds a new component to the radiation and refreshes the component viewer.
 */
final class AddComponentSelectionAdapter extends SelectionAdapter {
	private RadiationComposite parent;

	AddComponentSelectionAdapter(RadiationComposite parent) {
		this.parent = parent;
	}
	/**
	 * The refresh makes the component table re-read the radiation's list after the add.
	 */
	public final void widgetSelected(final SelectionEvent e) {
		parent.radiation.addComponent();
		parent.emissionViewer.refresh();
	}
}
