package com.cynerio.gui.analysis;

import java.util.ArrayList;
import java.util.List;

import com.cynerio.gui.controls.DecimalField;

import org.eclipse.swt.SWT;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Slider;
import org.eclipse.swt.widgets.Spinner;
import org.eclipse.swt.widgets.Text;
import org.solnolix.core.base.Property;
import org.solnolix.core.base.PropertyChangeEvent;
import org.solnolix.core.base.PropertyChangeListener;

/**
 * A composite that displays an editor for a {@link Property}.
 *
 */
public final class PropertyEditorComposite extends Composite {
    /** The listeners that indicate changes to the edited property. */
    public List listeners;

    /**
     * Creates a composite that manages a generic {@link Property}.
     *
     * @param parent
     *            the parent of this composite.
     * @param property
     *            the property being edited.
     * @param style
     *            the SWT style bits applied to this composite.
     */
    public PropertyEditorComposite(final Composite parent, final Property property, int style) {
        super(parent, SWT.NONE);

        listeners = new ArrayList();
        setLayout(new GridLayout(2, false));

        // A null property leaves an empty two-column composite with an empty listener list and no
        // layout data of its own.
        if (property == null) {
            return;
        }

        Label label;
        label = new Label(this, SWT.NONE);
        label.setText(property.getLabel());
        label.setLayoutData(new GridData(SWT.RIGHT, SWT.CENTER, false, false, 1, 1));

        // The editor is chosen by the runtime class of the current value, which must not be null.
        // Types other than these four get a plain text field.
        Class valueClass = property.getValue().getClass();
        if (Double.class.isAssignableFrom(valueClass)) {
            DecimalField text = new DecimalField(this);
            // The text is set before the listener is added, so filling in the initial value does
            // not fire a change.
            text.getTextField().setText(property.toString());
            text.getTextField().addModifyListener(new DoublePropertyModifyListener(this, property, text));
            text.setLayoutData(new GridData(SWT.FILL, SWT.CENTER, true, false, 1, 1));
        } else if (Boolean.class.isAssignableFrom(valueClass)) {
            final Button checkbox = new Button(this, SWT.CHECK);
            // Any string other than a case-insensitive "true" gives an unchecked box.
            boolean b = Boolean.valueOf(property.toString());
            checkbox.setSelection(b);
            checkbox.addSelectionListener(new BooleanPropertySelectionListener(this, property, checkbox));
            checkbox.setLayoutData(new GridData(SWT.FILL, SWT.CENTER, true, false, 1, 1));
        } else if (Short.class.isAssignableFrom(valueClass)) {
            final Spinner spinner = new Spinner(this, SWT.NONE);
            // Throws NumberFormatException if the property's text is not a valid short.
            short a = Short.valueOf(property.toString());
            // The min and max options must be Short instances, or these casts throw
            // ClassCastException. They are set before the value, which SWT clamps to them.
            if (property.getOptValue("min") != null) {
                spinner.setMinimum((short) property.getOptValue("min"));
            }
            if (property.getOptValue("max") != null) {
                spinner.setMaximum((short) property.getOptValue("max"));
            }
            spinner.setSelection(a);
            spinner.addSelectionListener(new SpinnerPropertySelectionListener(this, property, spinner));
            spinner.setLayoutData(new GridData(SWT.FILL, SWT.CENTER, true, false, 1, 1));
        } else if (Integer.class.isAssignableFrom(valueClass)) {
            Composite compo = new Composite(this, SWT.NONE);
            compo.setLayout(new GridLayout(2, false));            

            final Slider slider2 = new Slider(compo, SWT.NONE);
            // SWT caps a slider's selection at maximum minus thumb, so a thumb of 2 leaves the top
            // two values unreachable.
            slider2.setThumb(2);            
            final Text valueText = new Text(compo, SWT.BORDER | SWT.READ_ONLY);

            if (property.getOptValue("min") != null) {
                // The options here must be Integer instances for the casts.
                slider2.setMinimum((int) property.getOptValue("min"));
            }
            if (property.getOptValue("max") != null) {
                slider2.setMaximum((int) property.getOptValue("max"));
            }
            slider2.setSelection(Integer.valueOf(property.toString()));
            slider2.addSelectionListener(new SliderPropertySelectionListener(this, property, slider2, valueText));
            valueText.setText(Integer.toString(slider2.getSelection()));

            slider2.setLayoutData(new GridData(SWT.FILL, SWT.CENTER, true, false, 1, 1));
            compo.setLayoutData(new GridData(SWT.FILL, SWT.CENTER, true, false, 1, 1));
        } else {
            Text text = new Text(this, SWT.BORDER);
            text.setText(property.toString());
            text.addModifyListener(new TextPropertyModifyListener(this, property, text));
            text.setLayoutData(new GridData(SWT.FILL, SWT.CENTER, true, false, 1, 1));
        }

        setLayoutData(new GridData(SWT.FILL, SWT.CENTER, true, false, 1, 1));}

    /**
     * {@inheritDoc}
     */
    @Override
    protected void checkSubclass() {
        // Allow subclassing
    }

    /**
     * Indicates to listeners a change to the edited property.
     *
     * @param event
     *            the event that indicates what changed the property.
     */
    public void firePropertyChanged(PropertyChangeEvent event) {
        // The raw list must hold only PropertyChangeListener instances, or this throws
        // ClassCastException. Listeners are called in insertion order.
        for (PropertyChangeListener l : (List<PropertyChangeListener>) listeners) {
            l.propertyChanged(event);
        }
    }
}
