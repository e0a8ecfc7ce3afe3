/*
 * Supplies the composition table rows: for a Sample input its enabled phases as an array, for any
 * other input an empty array; disposal and input changes need no handling.
 */
package com.cynerio.gui.render;

import com.cynerio.diffraction.Sample;

import org.eclipse.jface.viewers.IStructuredContentProvider;
import org.eclipse.jface.viewers.Viewer;

/** Helper class to provide content for the composition table */
final class PhaseContentProvider implements IStructuredContentProvider {
	@Override
	public  final Object[] getElements(Object inputElement) {
		if (inputElement instanceof Sample) {
			return ((Sample)inputElement).getEnabledPhases().toArray();
		}
		return new Object[0];
	}

	@Override
	public  final void dispose() {
	}

	@Override
	public  final void inputChanged(Viewer viewer, Object oldInput,
			Object newInput) {
	}
}
