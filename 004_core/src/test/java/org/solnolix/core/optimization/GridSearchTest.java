package org.solnolix.core.optimization;

import static org.junit.jupiter.api.Assertions.assertEquals;

import org.junit.jupiter.api.Test;

class GridSearchTest {

    @Test
    void findsTheGoldsteinPriceMinimum() {
        TestProblemGoldstein problem = new TestProblemGoldstein();
        GridSearch search = new GridSearch();
        search.setIterations(10);
        search.minimize(problem);
        assertEquals(0.0, problem.getOptimizableParameters().get(0).getValue(), 1e-6);
        assertEquals(-1.0, problem.getOptimizableParameters().get(1).getValue(), 1e-6);
        assertEquals(3.0, problem.getCalculatedValues()[0], 1e-9);
    }
}
