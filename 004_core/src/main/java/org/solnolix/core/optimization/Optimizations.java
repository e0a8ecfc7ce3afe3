package org.solnolix.core.optimization;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.solnolix.core.base.BaseUtils;
import org.solnolix.core.base.IBase;

/**
 * Static helpers to find the {@link Parameter} nodes of a framework tree. The search is depth
 * first in node order and follows links, so an analysis reaches the parameters of its linked
 * inputs; each node is visited once.
 */
public final class Optimizations {

    /**
     * Combined optimizable state of the parameters under a node.
     */
    public enum OptimizationState {
        /** No parameter. */
        NONE,
        /** No parameter is optimizable. */
        FIXED,
        /** Every parameter is optimizable. */
        OPTIMIZABLE,
        /** Some parameters are optimizable. */
        MIXED
    }

    private Optimizations() {
    }

    /**
     * @param root node to search from, included if it is a parameter itself
     * @return every parameter under root, once each, in tree order
     */
    public static Set<Parameter> getFullParameterSet(IBase root) {
        Set<Parameter> parameters = new LinkedHashSet<>();
        if (root instanceof Parameter parameter) {
            parameters.add(parameter);
        }
        parameters.addAll(BaseUtils.getNodes(root, Parameter.class, false, true, true, true));
        return parameters;
    }

    /**
     * @param root node to search from
     * @return every parameter under root, once each, in tree order
     */
    public static List<Parameter> getFullParameterList(IBase root) {
        return new ArrayList<>(getFullParameterSet(root));
    }

    /**
     * @param root node to search from
     * @return every parameter under root keyed by its UID, in tree order
     */
    public static Map<String, Parameter> getFullParameterMap(IBase root) {
        Map<String, Parameter> map = new LinkedHashMap<>();
        for (Parameter parameter : getFullParameterSet(root)) {
            map.put(parameter.getUID(), parameter);
        }
        return map;
    }

    /**
     * @param root node to search from
     * @return the enabled parameters under root that are optimizable, in tree order
     */
    public static List<Parameter> getOptimizableParameterList(IBase root) {
        return getFullParameterSet(root).stream().filter(p -> p.isEnabled() && p.isOptimizable()).toList();
    }

    /**
     * @param root  node to search from
     * @param label parameter label, e.g. "Scale factor"
     * @return the first parameter under root with this label, or null
     */
    public static Parameter getParameterByName(IBase root, String label) {
        return getFullParameterSet(root).stream().filter(p -> label.equals(p.getLabel())).findFirst().orElse(null);
    }

    /**
     * @param root        node to search from
     * @param enabledOnly true to consider only enabled parameters
     * @return whether none, some or all of the parameters under root are optimizable
     */
    public static OptimizationState getOptimizationState(IBase root, boolean enabledOnly) {
        int count = 0;
        int optimizable = 0;
        for (Parameter parameter : getFullParameterSet(root)) {
            if (enabledOnly && !parameter.isEnabled()) continue;
            count++;
            if (parameter.isOptimizable()) optimizable++;
        }
        if (count == 0) return OptimizationState.NONE;
        if (optimizable == 0) return OptimizationState.FIXED;
        return optimizable == count ? OptimizationState.OPTIMIZABLE : OptimizationState.MIXED;
    }

    /**
     * Activates an optimization step: its rules set which parameters are optimizable. When several
     * steps are activated in turn, the last one decides.
     *
     * @param analysis the step
     */
    public static void setActiveAnalysis(BaseOptimizationAnalysis analysis) {
        analysis.applyOptimizationRules();
    }
}
