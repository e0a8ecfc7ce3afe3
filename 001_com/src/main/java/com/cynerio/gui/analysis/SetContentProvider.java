/*
 * Turns a Set input into the row array of a structured viewer, with either a group panel or a
 * selection composite as owner.
 */
package com.cynerio.gui.analysis;

import java.util.Set;

import org.eclipse.jface.viewers.IStructuredContentProvider;

final class SetContentProvider implements IStructuredContentProvider {
    private ParameterGroupPanel owner;

    private ParameterSelectionComposite selectionOwner;

    SetContentProvider(ParameterGroupPanel owner) {
        this.owner = owner;
    }

    SetContentProvider(ParameterSelectionComposite owner) {
        this.selectionOwner = owner;
    }

    @Override
    public final Object[] getElements(Object inputElement) {
        // Row order follows the set's iteration order; any input that is not a Set, including
        // null, gives no rows.
        if (inputElement instanceof Set) {
        	Set list = (Set) inputElement;
            return list.toArray();
        }
        return new Object[0];
    }
}
