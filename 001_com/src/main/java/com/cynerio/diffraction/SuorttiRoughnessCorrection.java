/*
 * Computes a Suortti-form roughness factor from two refinable parameters, a1 and a2, both starting
 * at 0.0.
 */
package com.cynerio.diffraction;

import org.apache.commons.math3.util.FastMath;
import org.solnolix.core.optimization.Parameter;

public final class SuorttiRoughnessCorrection extends RoughnessCorrection {
    
    private Parameter ratio;
    private Parameter decay;
    
    public SuorttiRoughnessCorrection(){
        ratio = null;
        decay = null;
        setLabel("Suortti");
        ratio = new Parameter(this, "a1", 0.0);
        addNode(ratio);
        decay = new Parameter(this, "a2", 0.0);
        addNode(decay);
    }

    @Override
    public final String getType() {
        return "Suortti";
    }

    @Override
    public final double getCorrection(double doubleTheta) {
        // θ is half of the given 2θ.
        double sinTheta = FastMath.sin(FastMath.toRadians(doubleTheta/2.0));

        double a1 = ratio.getValue();
        double a2 = decay.getValue();
		// The numerator is divided by its own value at sinθ = 1, so the factor is 1 there.
		// Example: a1 = 0.5, a2 = 0.1 and 2θ = 60 give sinθ = 0.5 and (0.5 + 0.5·e^-0.2) / (0.5 +
		// 0.5·e^-0.1) ≈ 0.9094 / 0.9524 ≈ 0.955.
		return (a1 + (1-a1) * FastMath.exp(-a2 /  sinTheta)) /
                    (a1 + (1-a1) * FastMath.exp(-a2));
	}
    
}
