package com.cynerio.gui.controls;

import java.util.ArrayList;
import java.util.List;

import org.eclipse.swt.SWT;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Text;

/**
 * This class provides a text field that can be customized for special numeric data types like
 * doubles or integers. An arbitrary number of {@link ValueListener}s will receive an event every
 * time the input value has changed and has been accepted. Invalid values are not accepted, and the
 * input focus is returned to the text field in this case.
 */
public abstract class ValidatedTextField extends Composite {

    /** Listeners receiving value events. */
    protected List listeners = new ArrayList();

    /** The text field used for user input. */
    protected Text textField;
    /**
     * Starts as Integer 0, so getValue returns 0 until valid text has been entered or set.
     */
    protected Number value = 0;

    /**
     * Creates a new ValidatedTextField in the given parent <code>Composite</code>.
     * 
     * @param parent The parent composite
     */
    public ValidatedTextField(final Composite parent) {
        // Zero margins and spacing keep the text field flush with the composite's bounds.
        super(parent, SWT.NONE);
        GridLayout layout = new GridLayout(1, false);
        layout.verticalSpacing = 0;
        layout.marginWidth = 0;
        layout.marginHeight = 0;
        this.setLayout(layout);
        textField = new Text(this, SWT.BORDER);
        textField.setLayoutData(new GridData(GridData.FILL, GridData.FILL, true, true, 1, 1));
        // Focus loss does full validation with error dialogs and listener notification.
        // Per-keystroke verification only colours the field and tracks value.
        textField.addFocusListener(new FocusValidator(this));
        textField.addVerifyListener(new VerifyValidator(this));
    }

    /**
     * Returns the text field used in this ValidatedTextField.
     * 
     * @return the text field
     */
    public final Text getTextField() {
        return textField;
    }

    /**
     * Enables or disables this field together with its text field.
     * 
     * @see org.eclipse.swt.widgets.Control#setEnabled(boolean)
     */
    @Override
    public void setEnabled(final boolean enabled) {
        super.setEnabled(enabled);
        textField.setEnabled(enabled);
    }

    /**
     * Add a <code>ValueListener</code> to the <code>ValidatedTextField</code>.
     * 
     * @param v a <code>ValueListener</code> object
     */
    public final void addListener(final ValueListener v) {
        listeners.add(v);
    }

    /**
     * Checks whether value is within the valid range.
     * 
     * @param value the value to check
     * @return true if value is within valid range, false otherwise
     */
    protected abstract boolean isInRange(Number value);

    /**
     * Must throw NumberFormatException for unparseable text. Only that exception type is caught by
     * the validators, and any other escapes.
     */
    protected abstract Number parseValue(String text);

    /**
     * Allows this widget to be subclassed.
     */
    protected void checkSubclass() {
    }

    /**
     * Returns the type mismatch error message.
     * 
     * @return an error message, to be shown if the input do not match the correct type
     */
    protected abstract String getTypeErrorMessage();

    /**
     * Returns the range error message.
     * 
     * @return an error message, to be shown if the input do is not in the input data range
     */
    protected abstract String getRangeErrorMessage();

}
