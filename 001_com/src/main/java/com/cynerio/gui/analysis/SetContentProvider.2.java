package com.cynerio.gui.analysis;

import java.util.Set;

import org.eclipse.jface.viewers.IStructuredContentProvider;

final class SetContentProvider implements IStructuredContentProvider {

	private ParameterSelectionComposite owner;
	
	SetContentProvider(ParameterSelectionComposite owner) {
		this.owner = owner;
	}
 
	/**
	 * Any input that is not a Set, including null, shows an empty table instead of failing.
	 */
	public final Object[] getElements(final Object inputElement) {

		if (inputElement instanceof Set) {
			return (((Set)inputElement).toArray()); 
		}
		
		return new Object[0];
	}
}
