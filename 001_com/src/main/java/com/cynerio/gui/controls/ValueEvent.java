/*
 * Deprecated event holding a new value, the previous value and a validity flag that ContentDialog
 * reads to enable OK; the shorter constructors set valid to true.
 */
package com.cynerio.gui.controls;

@Deprecated
public final class ValueEvent {

    private Number value;
    private Number previous;
    boolean valid;

    public ValueEvent(final Number value, final Number previous, final boolean valid) {
        this.value = value;
        this.previous = previous;
        this.valid = valid;
    }

    public ValueEvent(final Number value, final Number previous) {
        this(value, previous, true);
    }

    public ValueEvent(final Number value) {
        this(value, value, true);
    }

}
