/*
 * Supplies the viewer's rows: a Radiation input yields its components as an array, and any other
 * input yields an empty array. The dispose and inputChanged methods do nothing because no state is
 * held.
 */
package com.cynerio.gui.diffraction;

import org.eclipse.jface.viewers.IStructuredContentProvider;
import org.eclipse.jface.viewers.Viewer;
import org.solnolix.structure.diffraction.Radiation;

final class ComponentContentProvider implements IStructuredContentProvider {
	@Override
	public final Object[] getElements(final Object inputElement) {
		if (inputElement instanceof Radiation) {
			return ((Radiation) inputElement).getComponents().toArray();
		}
		return new Object[] {};
	}

	@Override
	public final void dispose() {
	}

	@Override
	public final void inputChanged(final Viewer viewer, final Object oldInput, final Object newInput) {
	}
}
