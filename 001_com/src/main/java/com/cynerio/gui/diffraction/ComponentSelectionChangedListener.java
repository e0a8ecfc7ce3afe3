package com.cynerio.gui.diffraction;

import org.eclipse.jface.viewers.ISelectionChangedListener;
import org.eclipse.jface.viewers.IStructuredSelection;
import org.eclipse.jface.viewers.SelectionChangedEvent;
import org.solnolix.core.optimization.Optimizations;
import org.solnolix.core.optimization.Parameter;
import org.solnolix.structure.diffraction.RadiationComponent;

/**
 * A class used to handle selection changes in the Radiation Component editor.
 * It updates displayed parameters in the wavelength and intensity fields.
 * 
 */
final class ComponentSelectionChangedListener implements ISelectionChangedListener {
	private RadiationComposite parent;

	ComponentSelectionChangedListener(RadiationComposite parent) {
		this.parent = parent;
	}

	/**
	 * Handles a change in the RadiationComponent selected. Binds its
	 * "Lambda" and "Ratio" parameters to the corresponding fields.
	 * 
	 * @param event
	 *            The selection changed event.
	 */
	@Override
	public final void selectionChanged(final SelectionChangedEvent event) {
		// The selection is read from the viewer, not the event, and only its first element is
		// used; an empty selection keeps the current bindings.
		final IStructuredSelection sel = (IStructuredSelection) parent.emissionViewer.getSelection();
		final RadiationComponent rc = (RadiationComponent) sel.getFirstElement();
		if (rc == null) {
			return;
		}
		final Parameter wlParameter = Optimizations.getParameterByName(rc, "Lambda");
		final Parameter intensityParameter = Optimizations.getParameterByName(rc, "Ratio");
		// A component lacking either parameter leaves that field bound to its previous parameter
		// instead of clearing it.
		if (wlParameter != null) {
			parent.wavelengthField.setParameter(wlParameter, parent.wavelengthSymbol, parent.charWidth);
		}
		if (intensityParameter != null) {
			parent.intensityField.setParameter(intensityParameter, parent.intensityLabel, parent.charWidth);
		}
	}
}
