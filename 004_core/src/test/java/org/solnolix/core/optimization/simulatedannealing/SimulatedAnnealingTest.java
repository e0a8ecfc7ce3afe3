/*
 * Tests SimulatedAnnealing with each of the linear, geometric and exponential schedules on a
 * two-parameter bowl with limits. It also covers a run that ends on a stop request and the
 * temperature curves of the schedules themselves. Bowl counts evaluations, records the lowest sum
 * of squares seen, and flags any evaluation with a parameter outside its limits. This lets the
 * test check both that the limits held and that the final state is the best point found.
 */
package org.solnolix.core.optimization.simulatedannealing;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.List;

import org.junit.jupiter.api.Test;
import org.solnolix.core.optimization.OptimizationContext;
import org.solnolix.core.optimization.OptimizationResults;
import org.solnolix.core.optimization.Parameter;

class SimulatedAnnealingTest {

    /** Bowl (x - 1)^2 + (y - 4)^2 with y limited to [-2, 2], so the best y is the limit 2. */
    static class Bowl implements OptimizationContext {
        final Parameter x = new Parameter(null, "x", "Parameter", -3, true).withMinValue(-5).withMaxValue(5);
        final Parameter y = new Parameter(null, "y", "Parameter", 0, true).withMinValue(-2).withMaxValue(2);
        /**
         * Starts at Double.MAX_VALUE, so the first evaluation always sets it.
         */
        double lowest = Double.MAX_VALUE;
        boolean outside = false;
        int evaluations = 0;

        @Override
        public double[] getCalculatedValues() {
            evaluations++;
            // Once any evaluation sets this flag, |= keeps it true for the rest of the run.
            outside |= x.getValue() < -5 || x.getValue() > 5 || y.getValue() < -2 || y.getValue() > 2;
            double[] calc = { x.getValue() - 1, y.getValue() - 4 };
            lowest = Math.min(lowest, calc[0] * calc[0] + calc[1] * calc[1]);
            return calc;
        }

        @Override
        public List<Parameter> getOptimizableParameters() {
            return List.of(x, y);
        }

        @Override
        public boolean hasStopRequested() {
            // Turns true once more than 50 evaluations have run, which ends the run in
            // stopsOnRequest.
            return evaluations > 50;
        }
    }

    @Test
    void staysWithinLimitsAndKeepsTheBestPoint() {
        for (AnnealingSchedule schedule : new AnnealingSchedule[] { new AnnealingScheduleLinear(),
                new AnnealingScheduleGeometric(), new AnnealingScheduleExponential() }) {
            // Overridden never to stop, so each schedule runs through all its iterations and must
            // report OPTIMIZATION_FINISHED.
            Bowl bowl = new Bowl() {
                @Override
                public boolean hasStopRequested() {
                    return false;
                }
            };
            SimulatedAnnealing annealing = new SimulatedAnnealing();
            annealing.setAnnealingSchedule(schedule);
            annealing.setInitRandom(true);
            annealing.setIterations(20);
            annealing.setPopulation(200);
            // a final step window of a thousandth of the range, below the tolerance checked
            annealing.setTEnd(1e-6);
            OptimizationResults results = annealing.minimize(bowl);

            assertEquals(OptimizationResults.EventType.OPTIMIZATION_FINISHED, results.getEventType());
            assertTrue(!bowl.outside, schedule + " left the limits");
            // Calling getCalculatedValues again evaluates the parameters as left by the run. Its
            // sum of squares must equal the lowest seen exactly, with a delta of 0, so the best
            // point must be the one left set.
            double[] calc = bowl.getCalculatedValues();
            assertEquals(bowl.lowest, calc[0] * calc[0] + calc[1] * calc[1], 0.0, schedule.toString());
            // The linear schedule stays hot until the last steps, so only the others must have
            // reached the minimum in 20 steps.
            if (!(schedule instanceof AnnealingScheduleLinear)) {
                assertEquals(1.0, bowl.x.getValue(), 0.05, schedule.toString());
                assertEquals(2.0, bowl.y.getValue(), 0.05, schedule.toString());
            }
        }
    }

    @Test
    void stopsOnRequest() {
        Bowl bowl = new Bowl();
        SimulatedAnnealing annealing = new SimulatedAnnealing();
        // Auto-calibration is switched off, and the test then expects the run to be interrupted
        // with no iteration completed.
        annealing.setAutoCalibration(false);
        OptimizationResults results = annealing.minimize(bowl);
        assertEquals(OptimizationResults.EventType.OPTIMIZATION_INTERRUPTED, results.getEventType());
        assertEquals(0, annealing.getCurrentIteration());
    }

    @Test
    void schedulesRunFromStartToEndTemperature() {
        AnnealingSchedule[] schedules = { new AnnealingScheduleLinear(), new AnnealingScheduleGeometric(),
                new AnnealingScheduleExponential() };
        String[] names = { "Linear", "Geometric", "Exponential" };
        // The arguments are start 100, end 1, step 5 of 10. Linear gives 100 - 99 * 0.5 = 50.5 and
        // geometric gives 100 * (1/100)^0.5 = 10. Exponential is expected at 10 * sqrt(10) ≈ 31.6,
        // still above geometric halfway through.
        double[] halfway = { 50.5, 10, Math.sqrt(10) * 10 };
        for (int s = 0; s < schedules.length; s++) {
            assertEquals(names[s], schedules[s].toString());
            assertEquals(100, schedules[s].getTemperature(100, 1, 0, 10), 1e-9);
            assertEquals(1, schedules[s].getTemperature(100, 1, 10, 10), 1e-9);
            assertEquals(halfway[s], schedules[s].getTemperature(100, 1, 5, 10), 1e-9);
            for (int i = 1; i <= 10; i++) {
                // Every one of the ten steps must be strictly cooler than the step before it.
                assertTrue(schedules[s].getTemperature(100, 1, i, 10) < schedules[s].getTemperature(100, 1, i - 1, 10));
            }
        }
    }
}
