/*
 * Runs GridSearch on two problems: the Goldstein-Price test function, whose minimum value 3 lies
 * at (0, -1), and a one-parameter scale fitted against fixed target values.
 */
package org.solnolix.core.optimization;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.util.List;

import org.junit.jupiter.api.Test;

class GridSearchTest {

    @Test
    void findsTheGoldsteinPriceMinimum() {
        TestProblemGoldstein problem = new TestProblemGoldstein();
        GridSearch search = new GridSearch();
        // With ten iterations the search is expected to land within 1e-6 of the minimum in both
        // coordinates.
        search.setIterations(10);
        search.minimize(problem);
        assertEquals(0.0, problem.getOptimizableParameters().get(0).getValue(), 1e-6);
        assertEquals(-1.0, problem.getOptimizableParameters().get(1).getValue(), 1e-6);
        assertEquals(3.0, problem.getCalculatedValues()[0], 1e-9);
    }

    @Test
    void fitsTheCalculatedValuesToTheTargets() {
        // calc = s * (1, 2, 3) against the targets 2 * (1, 2, 3): the best scale is 2, not 0
        Parameter scale = new Parameter(null, "s", "Parameter", 4.5, true).withMinValue(0).withMaxValue(5);
        OptimizationContext problem = new OptimizationContext() {
            public double[] getCalculatedValues() {
                return new double[] { scale.getValue(), 2 * scale.getValue(), 3 * scale.getValue() };
            }

            public List<Parameter> getOptimizableParameters() {
                return List.of(scale);
            }

            public double[] getTargetValues() {
                return new double[] { 2, 4, 6 };
            }
        };
        // Default settings are used, with scale starting at 4.5 in [0, 5]. The result must be
        // within 0.01 of 2, where calculated and target values agree.
        new GridSearch().minimize(problem);
        assertEquals(2.0, scale.getValue(), 1e-2);
    }
}
