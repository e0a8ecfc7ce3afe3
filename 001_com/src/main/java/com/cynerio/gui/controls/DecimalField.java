/*
 * Text field for doubles: supplies ValidatedTextField's parse, range and message hooks, and
 * formats values passed to setValue with a DecimalFormat fixed to US symbols.
 */
package com.cynerio.gui.controls;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.Locale;

import org.eclipse.swt.widgets.Composite;

public final class DecimalField extends ValidatedTextField {

    /**
     * US symbols keep the decimal separator a '.', which Double.parseDouble reads back; the
     * pattern constructor replaces this pattern, so "0.000" shows 2.5 as 2.500.
     */
    private DecimalFormat format = new DecimalFormat("##.####", new DecimalFormatSymbols(Locale.US));
    public double minimum = -1E32;
    public double maximum = 1E32;

    public DecimalField(final Composite parent, final String pattern) {
        this(parent);
        format.applyPattern(pattern);
    }

    public DecimalField(final Composite parent) {
        super(parent);
    }

    /**
     * Values outside minimum..maximum are dropped silently, leaving both value and text unchanged.
     */
    public void setValue(final double value) {
        if (value < minimum) {
            return;
        }
        if (value > maximum) {
            return;
        }
        super.value = Double.valueOf(value);
        super.textField.setText(format.format(value));
    }

    public double getValue() {
        return super.value.doubleValue();
    }

    @Override
    protected boolean isInRange(final Number value) {
        double d = value.doubleValue();
        // NaN, which parseDouble accepts, fails both comparisons and so counts as out of range.
        return d >= minimum && d <= maximum;
    }

    @Override
    protected Number parseValue(final String text) {
        return Double.parseDouble(text);
    }

    @Override
    protected String getTypeErrorMessage() {
        return "Invalid input - Please type a valid floating point number!";
    }

    @Override
    protected String getRangeErrorMessage() {
        return "Invalid input - Please type a floating point value between " + minimum + " and " + maximum + "!";
    }

    @Override
    protected void checkSubclass() {
    }

}
