package com.cynerio.gui.analysis;

import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.widgets.Slider;
import org.eclipse.swt.widgets.Text;
import org.solnolix.core.base.Property;
import org.solnolix.core.base.PropertyChangeEvent;

/**
 * A {@link SelectionListener} for indicating changes to the value of a generic
 * {@link Property} on a target that represents the property as an
 * {@link Integer}.
 *
 */
final class SliderPropertySelectionListener extends SelectionAdapter {
    /** The composite that edits the property. */
    private PropertyEditorComposite editorComposite;

    /** The property the listener observers for changes. */
    private final Property property;

    /** The slider that sets the property to an {@link Integer}. */
    private final Slider slider;

    /** Text that shows the value of the slider */
    private final Text valueText;

    /**
     * Creates a {@link SelectionListener} that changes the value of the encap-
     * sulated property to the selection of the specified slider and indicates
     * the change to listeners.
     *
     * @param propertyEditorComposite
     *            the composite that edits the property.
     * @param property
     *            the property being edited.
     * @param slider2
     *            the slider that sets the state of the
     *            integer-represented property.
     * @param valueText2
     *            the text that shows the value of the slider.
     */
    SliderPropertySelectionListener(PropertyEditorComposite propertyEditorComposite, Property property, Slider slider2, Text valueText2) {
        editorComposite = propertyEditorComposite;
        this.property = property;
        this.slider = slider2;
        this.valueText = valueText2;
    }

    /**
     * Dragging fires many selection events, so the property and listeners are updated for each
     * intermediate position.
     */
    @Override
    public void widgetSelected(final SelectionEvent selectionEvent) {
        // The property is set first, then the displayed text, then listeners, so both the model
        // and the label show the new value when listeners run.
        property.fromString((Integer.toString(slider.getSelection())));
        // SWT sliders show no number, so this read-only text mirrors the selection: a selection of
        // 7 shows "7".
        valueText.setText(Integer.toString(slider.getSelection()));
        editorComposite.firePropertyChanged(new PropertyChangeEvent(property));
    }
}
