package org.solnolix.core.optimization;

import java.util.Arrays;
import java.util.List;

/**
 * A problem an {@link OptimizationAlgorithm} can minimize: a list of optimizable {@link Parameter}
 * and the values calculated from them. The algorithm minimizes the weighted sum of squares
 * sum w_i (calc_i - target_i)^2. Only the parameters and the calculated values are required;
 * by default the targets are zero and the weights one, so a problem returning a single value f
 * has f^2 minimized.
 */
public interface OptimizationContext {

    /**
     * @return the values calculated from the current parameter values
     */
    double[] getCalculatedValues();

    /**
     * @return the parameters the algorithm may change, in a fixed order
     */
    List<Parameter> getOptimizableParameters();

    /**
     * @return the values the calculated values should match, zero by default
     */
    default double[] getTargetValues() {
        return new double[getCalculatedValues().length];
    }

    /**
     * @return the weight of each calculated value, one by default
     */
    default double[] getWeights() {
        double[] weights = new double[getCalculatedValues().length];
        Arrays.fill(weights, 1.0);
        return weights;
    }

    /**
     * @return the values of the optimizable parameters, in the order of
     * {@link #getOptimizableParameters()}
     */
    default double[] getParameterValues() {
        return getOptimizableParameters().stream().mapToDouble(Parameter::getValue).toArray();
    }

    /**
     * Sets the values of the optimizable parameters, in the order of
     * {@link #getOptimizableParameters()}.
     *
     * @param values one value per optimizable parameter
     */
    default void setParameterValues(double[] values) {
        List<Parameter> parameters = getOptimizableParameters();
        for (int np = 0; np < parameters.size(); np++) {
            parameters.get(np).setValue(values[np]);
        }
    }

    /**
     * Sets the value of a single {@link Parameter}.
     *
     * @param parameter the parameter
     * @param value     the new value
     */
    default void setParameterValue(Parameter parameter, double value) {
        parameter.setValue(value);
    }

    /**
     * Marks a {@link Parameter} as optimizable or fixed in this context.
     *
     * @param parameter   the parameter
     * @param optimizable true to let the algorithm change it
     */
    default void setOptimizable(Parameter parameter, boolean optimizable) {
        parameter.setOptimizable(optimizable);
    }

    /**
     * Receives the progress events of the algorithm (start, iterations, end). Ignored by default.
     *
     * @param results event type, message and, at the end, the parameter values
     */
    default void updateContext(OptimizationResults results) {
    }

    /**
     * @return true when the algorithm should stop early, never by default
     */
    default boolean hasStopRequested() {
        return false;
    }
}
