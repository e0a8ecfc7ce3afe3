package com.cynerio.gui.analysis;

import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.widgets.Button;
import org.solnolix.core.base.Property;
import org.solnolix.core.base.PropertyChangeEvent;

/**
 * A {@link SelectionListener} for indicating changes to the value of a generic
 * {@link Property} on a target that represents the property as a
 * {@link Boolean}.
 *
 */
final class BooleanPropertySelectionListener extends SelectionAdapter {
    /** The composite that edits the property. */
    private PropertyEditorComposite editorComposite;

    /** The property the listener observers for changes. */
    private final Property property;

    /** The checkbox that sets the property to a {@link Boolean}. */
    private final Button checkbox;

    /**
     * Creates a {@link SelectionListener} that changes the value of the encap-
     * sulated property to the state of the specified checkbox and indicates
     * the change to listeners.
     *
     * @param propertyEditorComposite
     *            the composite that edits the property.
     * @param property
     *            the property being edited.
     * @param checkbox
     *            the check box that sets the state of the
     *            boolean-represented property.
     */
    BooleanPropertySelectionListener(PropertyEditorComposite propertyEditorComposite, Property property, Button checkbox) {
        editorComposite = propertyEditorComposite;
        this.property = property;
        this.checkbox = checkbox;
    }

    /**
     * Fires only on user clicks. The initial setSelection in PropertyEditorComposite does not
     * trigger this.
     */
    @Override
    public void widgetSelected(final SelectionEvent selectionEvent) {
        // The checkbox state goes through the property's string form, "true" or "false", rather
        // than a direct set.
        property.fromString((Boolean.toString(checkbox.getSelection())));
        // Listeners are notified only after the property holds the new state, so they read the
        // updated value.
        editorComposite.firePropertyChanged(new PropertyChangeEvent(property));
    }
}
