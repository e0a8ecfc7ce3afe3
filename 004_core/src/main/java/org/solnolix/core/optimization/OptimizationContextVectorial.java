/*
 * Declares array access to an optimization's targets, weights, calculated values and writable
 * parameter values.
 */
package org.solnolix.core.optimization;

@Deprecated
public interface OptimizationContextVectorial {

    public double[] getTargets();

    public double[] getWeights();

    public double[] getCalculatedValues();

    public double[] getParameterValues();
    public void setParameterValues(double[] params);
}
