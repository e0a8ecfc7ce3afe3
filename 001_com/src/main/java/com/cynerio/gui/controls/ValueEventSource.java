/*
 * Implementors supply a raw listener list, and notifyValueChanged passes one event to each entry
 * in order.
 */
package com.cynerio.gui.controls;

import java.util.List;

public interface ValueEventSource {

    List getListeners();

    @SuppressWarnings("unchecked")
    default void notifyValueChanged(final ValueEvent e) {
        for (ValueListener vl : (List<ValueListener>) getListeners()) {
            vl.onValueChanged(e);
        }
    }

}
