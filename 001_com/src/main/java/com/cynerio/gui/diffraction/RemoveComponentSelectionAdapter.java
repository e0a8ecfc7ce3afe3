/*
 * Removes the first selected radiation component from the radiation and refreshes the viewer. With
 * an empty selection nothing happens, and with several rows selected only the first is removed.
 */
package com.cynerio.gui.diffraction;

import org.eclipse.jface.viewers.IStructuredSelection;
import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;
import org.solnolix.structure.diffraction.RadiationComponent;

final class RemoveComponentSelectionAdapter extends SelectionAdapter {
	RemoveComponentSelectionAdapter(RadiationComposite parent) {
		this.parent = parent;
	}

	private RadiationComposite parent;

	public final void widgetSelected(final SelectionEvent e) {
		final IStructuredSelection sel = (IStructuredSelection) parent.emissionViewer.getSelection();
		final RadiationComponent rc = (RadiationComponent) sel.getFirstElement();
		if (rc != null) {
			parent.radiation.removeComponent(rc);
			parent.emissionViewer.refresh();
		}
	}
}
