/*
 * Tests LevenbergMarquardt on the Beale function and on a straight-line fit whose values and
 * standard errors are checked against ordinary least squares. It also covers a stop request, an
 * empty parameter list, and parameter limits through BaseOptimizationAnalysis. LineFit records
 * each event type passed to updateContext, so the order of start, progress and end events can be
 * checked after minimize returns.
 */
package org.solnolix.core.optimization;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.ArrayList;
import java.util.List;

import org.junit.jupiter.api.Test;
import org.solnolix.core.optimization.OptimizationResults.EventType;

class LevenbergMarquardtTest {

    /** Straight line a + b t fitted to points with scatter, recording the events. */
    static class LineFit implements OptimizationContext {
        final double[] t = { 0, 1, 2, 3, 4, 5 };
        final double[] y = { 1.1, 2.9, 5.2, 6.8, 9.1, 11.0 };
        final Parameter a = new Parameter(null, "a", "Parameter", 0, true);
        final Parameter b = new Parameter(null, "b", "Parameter", 0, true);
        final List<EventType> events = new ArrayList<>();
        boolean stop = false;

        @Override
        public double[] getCalculatedValues() {
            double[] calc = new double[t.length];
            for (int i = 0; i < t.length; i++) calc[i] = a.getValue() + b.getValue() * t[i];
            return calc;
        }

        @Override
        public double[] getTargetValues() {
            // Returns a copy of y, so changes made to the returned array leave the stored data as
            // it is.
            return y.clone();
        }

        @Override
        public List<Parameter> getOptimizableParameters() {
            return List.of(a, b);
        }

        @Override
        public void updateContext(OptimizationResults results) {
            events.add(results.getEventType());
        }

        @Override
        public boolean hasStopRequested() {
            // Set to true before minimize in stopsOnRequestAndWithoutParameters to take the
            // interrupted path.
            return stop;
        }
    }

    @Test
    void reachesTheBealeMinimum() {
        OptimizationContext beale = new TestProblemBeale();
        LevenbergMarquardt lm = new LevenbergMarquardt();
        // Beale's minimum is at (3, 0.5). Up to 500 iterations are allowed to reach it within
        // 1e-3.
        lm.setIterations(500);
        lm.minimize(beale);
        assertEquals(3.0, beale.getOptimizableParameters().get(0).getValue(), 1e-3);
        assertEquals(0.5, beale.getOptimizableParameters().get(1).getValue(), 1e-3);
    }

    @Test
    void fitsLeastSquaresWithStandardErrors() {
        LineFit fit = new LineFit();
        LevenbergMarquardt lm = new LevenbergMarquardt();
        OptimizationResults results = lm.minimize(fit);

        // Ordinary least squares: b = Sxy / Sxx, a = mean(y) - b mean(t); sigma^2 = s^2 / Sxx and
        // s^2 (1/n + mean(t)^2 / Sxx), with s^2 the residual sum of squares over n - 2.
        double n = 6, tMean = 2.5, yMean = 36.1 / 6, sxx = 17.5, sxy = 0;
        // tMean is 15 / 6 = 2.5, Sxx = 6.25 + 2.25 + 0.25 + 0.25 + 2.25 + 6.25 = 17.5, and the y
        // values sum to 36.1. Sxy comes to 34.85, so b = 34.85 / 17.5 ≈ 1.991 and a ≈ 6.017 -
        // 1.991 * 2.5 ≈ 1.038.
        for (int i = 0; i < 6; i++) sxy += (fit.t[i] - tMean) * (fit.y[i] - yMean);
        double b = sxy / sxx, a = yMean - b * tMean, rss = 0;
        for (int i = 0; i < 6; i++) rss += Math.pow(fit.y[i] - a - b * fit.t[i], 2);
        // Divided by n - 2 because two parameters, a and b, are fitted from the six points.
        double s2 = rss / (n - 2);
        assertEquals(a, fit.a.getValue(), 1e-6);
        assertEquals(b, fit.b.getValue(), 1e-6);
        assertEquals(Math.sqrt(s2 / sxx), fit.b.getSigma(), 1e-6);
        assertEquals(Math.sqrt(s2 * (1 / n + tMean * tMean / sxx)), fit.a.getSigma(), 1e-6);

        // One progress event per iteration between start and end; the results hold the values.
        assertEquals(EventType.OPTIMIZATION_STARTED, fit.events.get(0));
        // getCurrentIteration is read after minimize has returned, so it holds the final count
        // that the progress events must match.
        assertEquals(lm.getCurrentIteration(), fit.events.stream().filter(e -> e == EventType.EVALUATION_PERFORMED).count());
        assertEquals(EventType.OPTIMIZATION_FINISHED, fit.events.get(fit.events.size() - 1));
        // The results are looked up by the Parameter object itself and return an Optional holding
        // the recorded value.
        assertEquals(b, results.getParameterValue(fit.b).get().getValue(), 1e-6);
    }

    @Test
    void stopsOnRequestAndWithoutParameters() {
        LineFit fit = new LineFit();
        // With a stop requested before any step, the run must report OPTIMIZATION_INTERRUPTED, and
        // a must keep its start value 0.
        fit.stop = true;
        OptimizationResults results = new LevenbergMarquardt().minimize(fit);
        assertEquals(EventType.OPTIMIZATION_INTERRUPTED, results.getEventType());
        assertEquals(0.0, fit.a.getValue());

        // An anonymous LineFit with no optimizable parameters; minimize must still end with
        // OPTIMIZATION_FINISHED.
        OptimizationContext none = new LineFit() {
            @Override
            public List<Parameter> getOptimizableParameters() {
                return List.of();
            }
        };
        assertEquals(EventType.OPTIMIZATION_FINISHED, new LevenbergMarquardt().minimize(none).getEventType());
    }

    /** Fits p to 2 with p limited to [0, 1]. */
    static class LimitedStep extends BaseOptimizationAnalysis {
        final Parameter p = new Parameter(this, "p", "Parameter", 0.5, true).withMinValue(0).withMaxValue(1);

        @Override
        public double[] getCalculatedValues() {
            // The single residual p - 2 is zero only at p = 2, outside [0, 1], so where p ends
            // shows whether the limits were applied.
            return new double[] { p.getValue() - 2 };
        }

        @Override
        public List<Parameter> getOptimizableParameters() {
            return List.of(p);
        }
    }

    @Test
    void parameterLimitsHoldWhenEnabled() throws Exception {
        LimitedStep free = new LimitedStep();
        // Limits are off by default, so p reaches 2 even though its maximum is 1.
        free.run();
        assertEquals(2.0, free.p.getValue(), 1e-6);

        LimitedStep limited = new LimitedStep();
        // With limits enabled, p must end no higher than 1 and above 0.99, as close to the target
        // as the range allows.
        limited.getOptimizationAlgorithm().enableParamLimits(true);
        limited.run();
        assertTrue(limited.p.getValue() <= 1.0 && limited.p.getValue() > 0.99, "p = " + limited.p.getValue());
    }

    @Test
    void oneSidedLimitsAndValuesOnALimitStayFinite() throws Exception {
        // Limited below only, p still reaches its target.
        LimitedStep lower = new LimitedStep();
        // With the upper limit removed, only the minimum 0 remains, which p = 2 satisfies.
        lower.p.setMaxValue(Double.POSITIVE_INFINITY);
        lower.getOptimizationAlgorithm().enableParamLimits(true);
        lower.run();
        assertEquals(2.0, lower.p.getValue(), 1e-6);

        // A value on the upper limit 1 maps to a finite value for the algorithm.
        LimitedStep onLimit = new LimitedStep();
        // p is placed exactly on its upper limit. getParameterValues gives the values the
        // algorithm works with after limits are enabled, and these must not be infinite there.
        onLimit.p.setValue(1);
        onLimit.getOptimizationAlgorithm().enableParamLimits(true);
        assertTrue(Double.isFinite(onLimit.getParameterValues()[0]));
    }
}
