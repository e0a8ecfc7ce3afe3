/*
 * Searches a box of parameter values by evaluating every point of a regular grid and keeping the
 * point with the lowest fitness. It then shrinks each parameter's range around that best point and
 * repeats for the configured number of cycles. Each grid point is found by decoding one counter
 * into one base-`subdivisions` digit per parameter. Fitness is computed from the context's
 * calculated, target and weight arrays. When the search ends, the best values are written back to
 * the context and a finished event is sent, while getProgress reports points evaluated against a
 * precomputed total.
 */
package org.solnolix.core.optimization;

import java.util.List;

public class GridSearch extends OptimizationAlgorithm {

    public final static String GRID_SEARCH = "Grid Search";


    private int rangeSubdivisions = 6;
    private double rangeReduction = .5;
    private double resolutionEnhancement = 1d;
    /**
     * This counts grid points, unlike getIterations(), which counts cycles. current_it counts the
     * points evaluated so far.
     */
    private int iterations=0;
    private int current_it=0;

    /**
     * Shows the grid-point decoding on its own: it prints each counter from 0 to 63 and then its
     * three base-4 digits, least significant first, so 6 prints 210.
     */
    public static void main(String[] args) {
        int sub = 4;
        int par = 3;
        for (int np = 0; np < Math.pow(sub, par); np++) {
            System.out.println(np);
            int rem = 0;
            int w = np;
            for (int i = 0; i < par; i++) {
                rem = (w % sub);
                w /= sub;
                System.out.print(rem);
            }
            System.out.println();
        }
    }

    @Override
    public String getName(){
        return GRID_SEARCH;
    }

    public void setRangeSubdivisions(int rangeSubdivisions){
        this.rangeSubdivisions = rangeSubdivisions;
    }

    public int getRangeSubdivisions(){
        return this.rangeSubdivisions;
    }

    public void setRangeReduction(double rangeReduction){
        this.rangeReduction = rangeReduction;
    }

    public double getRangeReduction(){
        return this.rangeReduction;
    }
    public void setResolutionEnhancement(double resolutionEnhancement){
        this.resolutionEnhancement = resolutionEnhancement;
    }

    public double getResolutionEnhancement(){
        return this.resolutionEnhancement;
    }
    @Override
    public OptimizationResults minimize(OptimizationContext context) {

        // The inherited iteration counter is reused here as the number of the current cycle.
        this.setCurrentIteration(0);

        context.updateContext(new OptimizationResults(OptimizationResults.EventType.OPTIMIZATION_STARTED, "Starting Grid search..."));

        List<Parameter> parameters = context.getOptimizableParameters();

        double[] parameterValues = new double[parameters.size()];
        double[] parameterValuesBest = new double[parameters.size()];
        double[] parameterLowerV = new double[parameters.size()];
        double[] parameterUpperV = new double[parameters.size()];

        for (int np = 0; np < parameters.size(); np++) {
            Parameter parameter = parameters.get(np);
            parameterLowerV[np] = parameter.getMinValue();
            parameterUpperV[np] = parameter.getMaxValue();
        }

        // The best values start as zeros, so if no point ever scores below 1e64 (for example, if
        // every fitness is NaN), zeros are written back at the end.
        double bestFitness = 1e64;

        iterations = 0;
        current_it = 0;
	    for (int nc= 0; nc < this.getIterations(); nc++) {
	        // The total is the sum of grid points (subdivisions to the power of the parameter
	        // count) over all cycles. With 6 subdivisions, an enhancement of 1, 3 cycles and one
	        // parameter it is 18.
	        iterations+=(int)Math.pow((int)(rangeSubdivisions * Math.pow(resolutionEnhancement, nc)), parameters.size());
        }
        while (this.getCurrentIteration() < this.getIterations()) {

            this.setCurrentIteration(this.getCurrentIteration() + 1);

            System.out.println("Current cycle: " + this.getCurrentIteration());

            // The subdivisions in cycle c are rangeSubdivisions times resolutionEnhancement to the
            // power c-1, truncated. With 6 and 2, cycle 2 uses 12.
            int subdivisions = (int)(rangeSubdivisions * Math.pow(resolutionEnhancement, this.getCurrentIteration() - 1));

            System.out.println("subdivisions " + subdivisions);

            for (int npoints = 0; npoints < Math.pow(subdivisions, parameters.size()); npoints++) {

                // Setting the counter to the limit ends the while loop once this cycle's ranges
                // have been shrunk and its event has been sent.
                if(context.hasStopRequested()){
                    this.setCurrentIteration(this.getIterations());
                    break;
                }
                current_it++;
                int pos = 0;
                int div = npoints;
                for (int np = 0; np < parameters.size(); np++) {
                    // Each parameter takes the next digit of the counter. With 6 subdivisions and
                    // two parameters, point 13 gives digits 1 and 2, so over [0,12] the first
                    // value is 0 + 12·1/6 = 2. Because pos never reaches subdivisions, the upper
                    // bound itself is never sampled.
                    pos = (div % subdivisions);
                    div /= subdivisions;
                    parameterValues[np] = parameterLowerV[np] + ((parameterUpperV[np] - parameterLowerV[np]) * ((double) pos / (double) subdivisions));
                }

                // The values must be set first, because the fitness reads its calculated values
                // back from the context.
                context.setParameterValues(parameterValues);

                double fitness = this.getScalarFitnessValue(context);

                for (int i = 0; i < parameters.size(); i++) {
                    System.out.print(parameterValues[i] + "\t");
                }
                System.out.print("Fitness: " + fitness + "\n");

                // The comparison is strict, so on a tie the earliest point is kept.
                if (fitness < bestFitness) {
                    bestFitness = fitness;
                    System.arraycopy(parameterValues, 0, parameterValuesBest, 0, parameterValues.length);
                }

            }

            int np = 0;
            for (; np < parameters.size(); np++) {
                // The new width is the current width times rangeReduction to the power of the
                // cycle number, centred on the best point and clipped to the current bounds. Over
                // [0,12] with a best value of 4, cycle 1 gives a width of 6, which makes the range
                // [1,7].
                double range = (parameterUpperV[np] - parameterLowerV[np]) * Math.pow(rangeReduction, this.getCurrentIteration());
                double range_min = (parameterValuesBest[np] - (range / 2));
                double range_max = (parameterValuesBest[np] + (range / 2));

                parameterLowerV[np] = range_min > parameterLowerV[np] ? range_min : parameterLowerV[np];
                parameterUpperV[np] = range_max < parameterUpperV[np] ? range_max : parameterUpperV[np];
            }

            context.updateContext(new OptimizationResults(OptimizationResults.EventType.CYCLE_COMPLETED, "Cicle completed"));
        }

        // The best point is written back, so the context ends at that point rather than at the
        // last one evaluated.
        context.setParameterValues(parameterValuesBest);
        context.updateContext(new OptimizationResults(OptimizationResults.EventType.OPTIMIZATION_FINISHED, "Optimization finished"));
        // Progress and outcome have already been sent through updateContext, so the result
        // returned here is an empty one.
        return new OptimizationResults();

    }


    /**
     * Return the scalar value for the optmization problem, this is the value to be optmized.
     *
     * @param problem
     * @return double
     */
    private double getScalarFitnessValue(OptimizationContext problem) {
        double scalarFitness = 0;
        double[] fitnessValues = problem.getCalculatedValues();
        double[] target = problem.getTargetValues();
        double[] weights = problem.getWeights();

        for (int nv = 0; nv < fitnessValues.length; nv++) {
            scalarFitness += weights[nv] * Math.pow(fitnessValues[nv] - target[nv], 2);
        }

        // Root of the weighted sum of squared differences from the targets, divided by the count.
        // With zero targets and unit weights, values (3, 4) give 5 / 2 = 2.5, and an empty array
        // gives 0 / 0 = NaN.
        return Math.sqrt(scalarFitness) / fitnessValues.length;
    }

	/**
	 * Before minimize has run, both counts are 0, so this returns NaN.
	 */
	public double getProgress() {
		return (double)current_it / (double)iterations;
	}
}
