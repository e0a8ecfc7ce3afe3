/*
 * Snapshots the parameters reachable from a root object, keeping the result of cloneTo for each
 * one, keyed by UID.
 */
package org.solnolix.core.optimization;

import java.util.Collection;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;

import org.solnolix.core.base.IBase;

public class OptimizationAnalysisState {

    private Map<String, Parameter> parameterMap;

    public OptimizationAnalysisState(IBase root, boolean all) {
        parameterMap = new HashMap<>();
        Set<Parameter> allParameters = Optimizations.getFullParameterSet(root);
        for (Parameter parameter : allParameters) {
            // Unless all is set, only optimizable parameters are kept. If two parameters share a
            // UID, the one iterated last wins.
            if (!all) {
                if (!parameter.isOptimizable()) continue;
            }
            parameterMap.put(parameter.getUID(), parameter.cloneTo());
        }

    }

    public OptimizationAnalysisState(IBase optimizable) {
        this(optimizable, false);
    }

    /**
     * Returns the internal map itself, so callers' changes alter this state.
     */
    public Map<String, Parameter> getParameterMap() {
        return parameterMap;
    }

    public Collection<Parameter> getParameters() {
        return parameterMap.values();
    }

}
