package org.solnolix.core.optimization.simulatedannealing;

import java.util.List;
import java.util.Random;

import org.apache.commons.math3.util.FastMath;
import org.solnolix.core.optimization.OptimizationAlgorithm;
import org.solnolix.core.optimization.OptimizationContext;
import org.solnolix.core.optimization.OptimizationResults;
import org.solnolix.core.optimization.Parameter;

/**
 * Simulated annealing on an {@link OptimizationContext}, minimizing the weighted sum of squares
 * sum w_i (calc_i - target_i)^2. Each temperature step of the {@link AnnealingSchedule} tries
 * <code>population</code> moves, each changing one random parameter within a window of
 * sqrt(T / T0) times its range, the spread of a Boltzmann distribution in a quadratic well; a move
 * that raises the cost by d is accepted with probability exp(-d / T) (Metropolis). Moves never
 * leave the parameter limits; a parameter without limits moves around its value in a range of
 * max(|value|, 1). The best point found is kept.
 */
public class SimulatedAnnealing extends OptimizationAlgorithm {

    public final static String SIMULATED_ANNEALING = "Simulated Annealing";

    /**
     * Acceptance probability of an average uphill move at the start temperature found by
     * automatic calibration.
     */
    private static final double CALIBRATION_ACCEPTANCE = 0.8;

    private int population = 100;
    private double tStart = 1.0;
    private double tEnd = 1e-3;
    private boolean initRandom = false;
    private boolean autoCalibration = true;
    private AnnealingSchedule annealingSchedule = new AnnealingScheduleGeometric();
    private Random random = new Random();

    @Override
    public String getName() {
        return SIMULATED_ANNEALING;
    }

    /**
     * Moves are drawn inside the limits, so limits need no mapping by the context.
     */
    @Override
    public boolean parameterLimitsSupported() {
        return true;
    }

    /**
     * @return the number of moves tried at each temperature
     */
    public int getPopulation() {
        return population;
    }

    public void setPopulation(int population) {
        this.population = population;
    }

    /**
     * @return the start temperature, in units of the cost
     */
    public double getTStart() {
        return tStart;
    }

    public void setTStart(double t) {
        this.tStart = t;
    }

    /**
     * @return the end temperature, in units of the cost
     */
    public double getTEnd() {
        return tEnd;
    }

    public void setTEnd(double t) {
        this.tEnd = t;
    }

    /**
     * @return true if the search starts from a random point inside the limits instead of the
     * current values
     */
    public boolean getInitRandom() {
        return initRandom;
    }

    public void setInitRandom(boolean init) {
        this.initRandom = init;
    }

    /**
     * @return true if the start temperature is taken from the cost changes of trial moves, so that
     * an average uphill move is accepted with probability 0.8; the end temperature then keeps its
     * ratio to the start temperature
     */
    public boolean getAutoCalibration() {
        return autoCalibration;
    }

    public void setAutoCalibration(boolean calibration) {
        this.autoCalibration = calibration;
    }

    public AnnealingSchedule getAnnealingSchedule() {
        return annealingSchedule;
    }

    public void setAnnealingSchedule(AnnealingSchedule schedule) {
        this.annealingSchedule = schedule;
    }

    @Override
    public OptimizationResults minimize(OptimizationContext context) {

        setCurrentIteration(0);
        context.updateContext(new OptimizationResults(OptimizationResults.EventType.OPTIMIZATION_STARTED,
                "Starting simulated annealing..."));

        List<Parameter> parameters = context.getOptimizableParameters();
        double[] target = context.getTargetValues();
        double[] weights = context.getWeights();
        double[] lo = parameters.stream().mapToDouble(Parameter::getMinValue).toArray();
        double[] hi = parameters.stream().mapToDouble(Parameter::getMaxValue).toArray();

        double[] x = context.getParameterValues();
        if (initRandom) {
            // A window twice the range, cut at the limits, covers the whole range evenly.
            for (int np = 0; np < x.length; np++) x[np] = move(x[np], lo[np], hi[np], 2.0);
        }
        double cost = cost(context, x, target, weights);
        double[] best = x.clone();
        double bestCost = cost;

        double t0 = tStart;
        double tn = tEnd;
        if (autoCalibration && x.length > 0) {
            double rise = 0;
            int rises = 0;
            for (int k = 0; k < population; k++) {
                double[] probe = trial(x, lo, hi, 1.0);
                double d = cost(context, probe, target, weights) - cost;
                if (d > 0) {
                    rise += d;
                    rises++;
                } else if (cost + d < bestCost) {
                    // a probe below the start is the best point so far
                    best = probe;
                    bestCost = cost + d;
                }
            }
            // Without any uphill move the given temperatures stand.
            if (rises > 0) {
                t0 = -rise / rises / FastMath.log(CALIBRATION_ACCEPTANCE);
                tn = t0 * tEnd / tStart;
            }
        }

        OptimizationResults.EventType end = OptimizationResults.EventType.OPTIMIZATION_FINISHED;
        String message = "Annealing finished, best chi2 = ";
        steps:
        for (int i = 1; i <= getIterations() && x.length > 0; i++) {
            double t = annealingSchedule.getTemperature(t0, tn, i, getIterations());
            for (int k = 0; k < population; k++) {
                if (context.hasStopRequested()) {
                    end = OptimizationResults.EventType.OPTIMIZATION_INTERRUPTED;
                    message = "Optimization stopped by the user, best chi2 = ";
                    break steps;
                }
                double[] trial = trial(x, lo, hi, FastMath.sqrt(t / t0));
                double trialCost = cost(context, trial, target, weights);
                if (trialCost <= cost || random.nextDouble() < FastMath.exp((cost - trialCost) / t)) {
                    x = trial;
                    cost = trialCost;
                    if (cost < bestCost) {
                        best = x.clone();
                        bestCost = cost;
                    }
                }
            }
            setCurrentIteration(i);
            context.updateContext(new OptimizationResults(OptimizationResults.EventType.EVALUATION_PERFORMED,
                    "Temperature step " + i + ", T = " + t + ", best chi2 = " + bestCost));
        }

        context.setParameterValues(best);
        OptimizationResults results = new OptimizationResults(end, message + bestCost + "\n");
        results.addParameterValues(parameters);
        context.updateContext(results);
        return results;
    }

    /**
     * A copy of x with one random parameter moved.
     */
    private double[] trial(double[] x, double[] lo, double[] hi, double scale) {
        double[] trial = x.clone();
        int np = random.nextInt(x.length);
        trial[np] = move(x[np], lo[np], hi[np], scale);
        return trial;
    }

    /**
     * A uniform draw from the window of width scale (hi - lo), or scale max(|value|, 1) without
     * limits, centred on the value and cut at the limits.
     */
    private double move(double value, double lo, double hi, double scale) {
        double width = scale * (Double.isInfinite(hi - lo) ? FastMath.max(FastMath.abs(value), 1.0) : hi - lo);
        double a = FastMath.max(lo, value - width / 2);
        double b = FastMath.min(hi, value + width / 2);
        return a + random.nextDouble() * (b - a);
    }

    private static double cost(OptimizationContext context, double[] x, double[] target, double[] weights) {
        context.setParameterValues(x);
        double[] calc = context.getCalculatedValues();
        double sum = 0;
        for (int i = 0; i < calc.length; i++) {
            sum += weights[i] * (calc[i] - target[i]) * (calc[i] - target[i]);
        }
        return sum;
    }
}
