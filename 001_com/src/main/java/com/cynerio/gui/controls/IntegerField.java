/*
 * Integer counterpart of DecimalField: parses with Integer.parseInt, accepts 0..16384 inclusive by
 * default, and ignores setValue calls outside the current bounds.
 */
package com.cynerio.gui.controls;

import org.eclipse.swt.widgets.Composite;

public final class IntegerField extends ValidatedTextField {

    public int minimum = 0;
    public int maximum = 16384;

    public IntegerField(final Composite parent) {
        super(parent);
    }

    /**
     * Out-of-range values are dropped silently; with the default bounds, setValue(20000) leaves
     * the field as it was.
     */
    public void setValue(final int value) {
        if (value < minimum) {
            return;
        }
        if (value > maximum) {
            return;
        }
        super.value = Integer.valueOf(value);
        super.textField.setText(Integer.toString(value));
    }

    public int getValue() {
        return super.value.intValue();
    }

    @Override
    protected boolean isInRange(final Number value) {
        int i = value.intValue();
        return (i >= minimum && i <= maximum);
    }

    @Override
    protected Number parseValue(final String text) {
        // Throws NumberFormatException on empty text, a lone sign, decimals, or values beyond int
        // range such as 3000000000, and both validators catch it.
        return Integer.parseInt(text);
    }

    @Override
    protected String getTypeErrorMessage() {
        return "Invalid input - Please type a valid integer number!";
    }

    @Override
    protected String getRangeErrorMessage() {
        return "Invalid input - Please type an integer value between " + minimum + " and " + maximum + "!";
    }

    @Override
    protected void checkSubclass() {
    }

}
