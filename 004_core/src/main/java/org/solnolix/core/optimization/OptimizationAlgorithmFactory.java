/*
 * Holds a fixed registry of optimization algorithms, one Levenberg-Marquardt and one simulated
 * annealing instance, built once at class load and looked up by name.
 */
package org.solnolix.core.optimization;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.solnolix.core.optimization.simulatedannealing.SimulatedAnnealing;

public abstract class OptimizationAlgorithmFactory {

    private static List<OptimizationAlgorithm> optimizationAlgorithms = new ArrayList<>();

    static {
        optimizationAlgorithms.add(new LevenbergMarquardt());
        optimizationAlgorithms.add(new SimulatedAnnealing());
    }

    public static List<OptimizationAlgorithm> getAlgorithmList() {
        return Collections.unmodifiableList(optimizationAlgorithms);
    }

    /**
     * Returns the shared registered instance whose name matches. An unmatched name falls back to a
     * fresh Levenberg-Marquardt instance, not the shared one.
     */
    public static final OptimizationAlgorithm getOptimizationMethod(String method) {
        for (OptimizationAlgorithm algorithm : optimizationAlgorithms) {
            if (algorithm.getName().equals(method))
                return algorithm;
        }
        return new LevenbergMarquardt();
    }
}
