package org.solnolix.core.optimization;

import java.util.ArrayList;
import java.util.List;

import org.solnolix.core.base.IBase;

/**
 * Snapshot of the parameters under a node, as detached copies (see {@link Parameter#cloneTo()})
 * in tree order, for restoring them later with {@link Parameter#restoreFrom(Parameter)}.
 */
public class ParameterSet {

    private List<Parameter> parameters = new ArrayList<>();

    /**
     * @param root node whose parameters are copied
     * @param all  true for every parameter, false for the optimizable ones only
     */
    public ParameterSet(IBase root, boolean all) {
        for (Parameter parameter : Optimizations.getFullParameterList(root)) {
            if (all || parameter.isOptimizable()) parameters.add(parameter.cloneTo());
        }
    }

    /**
     * @return the copies, in tree order; the list itself, so entries can be removed
     */
    public List<Parameter> getParameters() {
        return parameters;
    }
}
