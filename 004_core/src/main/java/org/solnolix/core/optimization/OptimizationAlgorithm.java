package org.solnolix.core.optimization;

/**
 * Base class of the algorithms that minimize an {@link OptimizationContext}. The iteration count
 * is the algorithm's own unit of work (least-squares iterations, temperature steps or grid
 * cycles); progress is reported to the context once per iteration.
 */
public abstract class OptimizationAlgorithm {

    private int iterations = 10;
    private int currentIteration = 0;
    private boolean parameterLimits = false;

    /**
     * @return the name shown to the user, unique among the algorithms
     */
    public abstract String getName();

    /**
     * Changes the optimizable parameters of the context to minimize its weighted sum of squares,
     * and leaves them at the best values found.
     *
     * @param context the problem
     * @return the outcome, with the final parameter values where the algorithm records them
     */
    public abstract OptimizationResults minimize(OptimizationContext context);

    /**
     * @return the maximum number of iterations
     */
    public int getIterations() {
        return iterations;
    }

    /**
     * @param iterations the maximum number of iterations
     */
    public void setIterations(int iterations) {
        this.iterations = iterations;
    }

    /**
     * @return the iteration in progress, 0 before the first
     */
    public int getCurrentIteration() {
        return currentIteration;
    }

    /**
     * @param iteration the iteration in progress
     */
    public void setCurrentIteration(int iteration) {
        this.currentIteration = iteration;
    }

    /**
     * @return true if the algorithm itself keeps every parameter between its minimum and maximum
     * value. Otherwise a context that wants limits must map the parameters onto an unbounded
     * range (see {@link BaseOptimizationAnalysis#getBoundedValue(Parameter)}).
     */
    public boolean parameterLimitsSupported() {
        return false;
    }

    /**
     * @return true if the parameter limits are to be enforced
     */
    public boolean parameterLimitsEnabled() {
        return parameterLimits;
    }

    /**
     * @param enable true to enforce the parameter limits
     */
    public void enableParamLimits(boolean enable) {
        this.parameterLimits = enable;
    }
}
