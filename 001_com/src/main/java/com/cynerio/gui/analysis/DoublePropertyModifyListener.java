package com.cynerio.gui.analysis;

import com.cynerio.gui.controls.DecimalField;
import com.cynerio.gui.controls.ValidatedTextField;

import org.eclipse.swt.events.ModifyEvent;
import org.eclipse.swt.events.ModifyListener;
import org.solnolix.core.base.Property;
import org.solnolix.core.base.PropertyChangeEvent;

/**
 * A {@link ModifyListener} for indicating changes to the value of a generic
 * {@link Property} on a target that represents the property as a
 * {@link Double}.
 *
 */
final class DoublePropertyModifyListener implements ModifyListener {
    /** The composite that edits the property. */
    private PropertyEditorComposite editorComposite;

    /** The property the listener observers for changes. */
    private final Property property;

    /** The field that sets the property to a {@link Double}. */
    private final DecimalField field;

    /**
     * Creates a {@link ModifyListener} that changes the value of the encapsu-
     * lated property to the value entered in the specified field and indicates
     * the change to listeners.
     *
     * @param propertyEditorComposite
     *            the composite that edits the property.
     * @param property
     *            the property being edited.
     * @param field
     *            the field that contains the {@link Double} representation of
     *            the property.
     */
    DoublePropertyModifyListener(PropertyEditorComposite propertyEditorComposite, Property property, DecimalField field) {
        editorComposite = propertyEditorComposite;
        this.property = property;
        this.field = field;
    }

    /**
     * Fires on every keystroke, so fromString sees each intermediate text, not only the finished
     * number.
     */
    @Override
    public void modifyText(final ModifyEvent modifyEvent) {
        // The raw text of the field is passed, not the DecimalField's parsed value.
        property.fromString((((ValidatedTextField) field).getTextField().getText()));
        // Listeners are notified after the property is updated, so they read the new value.
        editorComposite.firePropertyChanged(new PropertyChangeEvent(property));
    }
}
