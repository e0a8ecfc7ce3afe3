/*
 * Base type for roughness corrections, each mapping a 2θ angle to a correction factor under one
 * shared base class ID.
 */
package com.cynerio.diffraction;

import org.solnolix.core.base.AbstractBase;

public abstract class RoughnessCorrection extends AbstractBase {

    public abstract double getCorrection(double doubleTheta);

    @Override
    public String getBaseClassID() {
        return "RoughnessCorrection";
    }
    
}
