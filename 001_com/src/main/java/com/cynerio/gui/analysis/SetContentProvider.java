package com.cynerio.gui.analysis;

import java.util.Set;

import org.eclipse.jface.viewers.IStructuredContentProvider;

final class SetContentProvider implements IStructuredContentProvider {
    private ParameterGroupPanel owner;

    SetContentProvider(ParameterGroupPanel owner) {
        this.owner = owner;
    }

    @Override
    public final Object[] getElements(Object inputElement) {
        if (inputElement instanceof Set) {
        	Set list = (Set) inputElement;
            return list.toArray();
        }
        return new Object[0];
    }
}
