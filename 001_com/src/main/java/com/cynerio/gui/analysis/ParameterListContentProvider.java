/*
 * Supplies a viewer with the child nodes of a ParameterList input as an array; dispose and
 * inputChanged do nothing.
 */
package com.cynerio.gui.analysis;

import org.eclipse.jface.viewers.IStructuredContentProvider;
import org.eclipse.jface.viewers.Viewer;
import org.solnolix.core.optimization.ParameterList;

final class ParameterListContentProvider implements IStructuredContentProvider {

	private ParameterListGroup owner;
	
	ParameterListContentProvider(ParameterListGroup owner) {
		this.owner = owner;
	}
		 
	public final void dispose() {
	}
	
	public final void inputChanged(Viewer viewer, Object oldInput, Object newInput) {
	}
	
	
	public final Object[] getElements(final Object inputElement) {

		if (inputElement instanceof ParameterList) {
			return ((ParameterList)inputElement).getNodes().toArray();
		}
		
		// Any other input, null included, yields null rather than an empty array.
		return null;
	}
}
