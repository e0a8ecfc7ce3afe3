/*
 * Single-method callback through which an implementor receives a ValuePair.
 */
package com.cynerio.gui.controls;

public interface PairListener {

    public void onPairChanged(ValuePair e);

}
