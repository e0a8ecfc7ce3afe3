package com.cynerio.gui.analysis;

import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.widgets.Spinner;
import org.solnolix.core.base.Property;
import org.solnolix.core.base.PropertyChangeEvent;

/**
 * A {@link SelectionListener} for indicating changes to the value of a generic
 * {@link Property} on a target that represents the property as a
 * {@link Short}.
 *
 */
final class SpinnerPropertySelectionListener extends SelectionAdapter {
    /** The composite that edits the property. */
    private PropertyEditorComposite editorComposite;

    /** The property the listener observers for changes. */
    private final Property property;

    /** The spinner that sets the property to a {@link Short}. */
    private final Spinner spinner;

    /**
     * Creates a {@link SelectionListener} that changes the value of the encap-
     * sulated property to the selection of the specified spinner and indicates
     * the change to listeners.
     *
     * @param propertyEditorComposite
     *            the composite that edits the property.
     * @param property
     *            the property being edited.
     * @param spinner
     *            the spinner that sets the state of the
     *            short-represented property.
     */
    SpinnerPropertySelectionListener(PropertyEditorComposite propertyEditorComposite, Property property, Spinner spinner) {
        editorComposite = propertyEditorComposite;
        this.property = property;
        this.spinner = spinner;
    }

    @Override
    public void widgetSelected(final SelectionEvent selectionEvent) {
        // The int selection is passed as decimal text to a Short-valued property, so it parses
        // only while it stays in short range. The spinner's min and max keep it there.
        property.fromString((Integer.toString(spinner.getSelection())));
        // Listeners are told only after the property is updated, so they observe the new value.
        editorComposite.firePropertyChanged(new PropertyChangeEvent(property));
    }
}
