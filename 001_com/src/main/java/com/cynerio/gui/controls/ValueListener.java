/*
 * Callback for ValueEvents; ContentDialog and AddPeakDialog implement it.
 */
package com.cynerio.gui.controls;

public interface ValueListener {

    public void onValueChanged(ValueEvent e);

}
