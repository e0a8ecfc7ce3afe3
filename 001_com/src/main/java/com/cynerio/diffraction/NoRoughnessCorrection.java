/*
 * Supplies the identity roughness correction: every 2θ angle gets a factor of 1.0, so intensities
 * pass through unchanged.
 */
package com.cynerio.diffraction;

public final class NoRoughnessCorrection extends RoughnessCorrection {

    public NoRoughnessCorrection(){
        setLabel("None");
    }

    @Override
    public final String getType() {
        return "None";
    }

    @Override
    public final double getCorrection(double doubleTheta) {
        return 1.0;
    }
    
}
