package com.cynerio.gui.controls;

/**
 * A pair of values with a flag.
 */
public final class ValuePair {

    /** The first value. */
    private Object first;
    /** The second value. */
    private Object second;
    /**
     * Package-visible, unlike the two values.
     */
    boolean flag;

    public ValuePair(final Object first, final Object second, final boolean flag) {
        this.first = first;
        this.second = second;
        this.flag = flag;
    }
}
