package com.cynerio.gui.analysis;

import org.eclipse.swt.events.ModifyEvent;
import org.eclipse.swt.events.ModifyListener;
import org.eclipse.swt.widgets.Text;
import org.solnolix.core.base.Property;
import org.solnolix.core.base.PropertyChangeEvent;

/**
 * A {@link ModifyListener} for indicating changes to the value of a generic
 * {@link Property} on a target that represents the property as text.
 *
 */
final class TextPropertyModifyListener implements ModifyListener {
    /** The composite that edits the property. */
    private PropertyEditorComposite editorComposite;

    /** The property the listener observers for changes. */
    private final Property property;

    /** The text field that sets the property. */
    private final Text textField;

    /**
     * Creates a {@link ModifyListener} that changes the value of the encap-
     * sulated property to the text contained by the specified field and indicates
     * the change to listeners.
     *
     * @param propertyEditorComposite
     *            the composite that edits the property.
     * @param property
     *            the property being edited.
     * @param textField
     *            the text field being edited.
     */
    TextPropertyModifyListener(PropertyEditorComposite propertyEditorComposite, Property property, Text textField) {
        editorComposite = propertyEditorComposite;
        this.property = property;
        this.textField = textField;
    }

    /**
     * Only user edits reach this, because PropertyEditorComposite sets the initial text before
     * adding the listener.
     */
    @Override
    public void modifyText(final ModifyEvent modifyEvent) {
        // Each keystroke replaces the property from the whole text, so partial input reaches
        // fromString before typing is finished.
        property.fromString((textField.getText()));
        // Listeners fire once per edit, after the property is updated.
        editorComposite.firePropertyChanged(new PropertyChangeEvent(property));
    }
}
