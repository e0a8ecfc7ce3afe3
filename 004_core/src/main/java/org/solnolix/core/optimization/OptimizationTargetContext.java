/*
 * Holds per-target optimization data: a list of parameter values, a list of parameter states keyed
 * by the referenced parameter's UID, and an optimization results object, all reported as child
 * nodes. Parameter states act as an overlay on parameters: lookups scan the states for a matching
 * reference ID, and the normalized value accessors read or write the state when one exists and
 * fall back to the parameter itself otherwise. States are created on demand by
 * getOrAddParameterState, which setOptimizable relies on.
 */
package org.solnolix.core.optimization;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Optional;

import org.solnolix.core.base.BaseList;
import org.solnolix.core.base.IBase;

@Deprecated
public class OptimizationTargetContext extends AnalysisTargetContext {

    /**
     * Both lists are owned by this context but are not passed to addNode here; getNodes is what
     * exposes them.
     */
    private BaseList<ParameterValue> parameterValues = new BaseList(this, ParameterValue::new, false);
    private BaseList<ParameterState> parameterStates = new BaseList(this, ParameterState::new, false);

    private OptimizationResults optimizationResults = new OptimizationResults();

    public OptimizationTargetContext(BaseOptimizationAnalysis parent, IBase target) {
        super();
    }

    public OptimizationTargetContext() {
        super();
    }

    /**
     * Child node order is the inherited nodes, then results, values and states;
     * setOptimizationResults swaps the object reported here.
     */
    @Override
    public List<? extends IBase> getNodes() {
        List<IBase> nodes = new ArrayList();
        nodes.addAll(super.getNodes());
        nodes.add(optimizationResults);
        nodes.add(parameterValues);
        nodes.add(parameterStates);
        return nodes;
    }

    public Iterable<ParameterState> getParameterStates() {
        return parameterStates;
    }

    @Deprecated
    public Optional<ParameterState> getParameterState(String UID) {
        // This is a linear scan where the first state whose reference ID equals the given UID
        // wins, so with duplicates the later entries are never returned.
        for (ParameterState pState : getParameterStates()) {
            if (UID.equals(pState.getRefID())) {
                return Optional.of(pState);
            }
        }
        return Optional.empty();
    }

    public Optional<ParameterState> getParameterState(Parameter parameter) {
        for (ParameterState pState : getParameterStates()) {
            if (parameter.getUID().equals(pState.getRefID())) {
                return Optional.of(pState);
            }
        }
        return Optional.empty();
    }

    public void removeParameterState(Parameter parameter) {
        // Removing through the iterator keeps the loop valid while deleting, and every matching
        // state goes, not just the first.
        for (Iterator<ParameterState> ips = getParameterStates().iterator(); ips.hasNext(); ) {
            if (parameter.getUID().equals(ips.next().getRefID())) {
                ips.remove();
            }
        }
    }

    public Optional<ParameterValue> getParameterValue(String refID) {
        for (ParameterValue pValue : parameterValues) {
            if (refID.equals(pValue.getRefID())) {
                return Optional.of(pValue);
            }
        }
        return Optional.empty();
    }

    /**
     * Gets the ParameterState of the parameter. If it is not
     * associated to the context, adds the parameter to the context
     * with the current value and returns the added parameterState.
     */
    public ParameterState getOrAddParameterState(Parameter parameter) {
        // The match uses the same rule as getParameterState; on a miss the new state is built from
        // the parameter alone and appended, so a second call finds it.
        for (ParameterState pState : getParameterStates()) {
            if (parameter.getUID().equals(pState.getRefID())) {
                return pState;
            }
        }

        ParameterState pState = new ParameterState(parameter);
        parameterStates.addItem(pState);
        return pState;
    }

    /**
     * Gets the value associated to the parameter in the context.
     * If the parameter is not associated to the context, returns its current value.
     */
    public double getNormalizedValue(Parameter parameter) {
        Optional<ParameterState> pState = getParameterState(parameter);
        if (pState.isPresent()) {
            return pState.get().getNormalizedValue();
        } else {
            return parameter.getNormalizedValue();
        }
    }

    /**
     * Sets the value associated to the parameter in the context.
     * If the parameter is not associated to the context, sets its current value.
     */
    public void setNormalizedValue(Parameter parameter, double value) {
        // Without a state, the write changes the parameter itself and is visible outside this
        // context; call getOrAddParameterState first to keep it local.
        Optional<ParameterState> pState = getParameterState(parameter);
        if (pState.isPresent()) {
            pState.get().setNormalizedValue(value);
        } else {
            parameter.setNormalizedValue(value);
        }
    }

    @Deprecated
    public void setParameterValues(Iterable<ParameterValue> pvalues) {
        // The first pass updates or creates one state per incoming value, matched by reference ID;
        // new states take the value's parent parameter and its value.
        for (ParameterValue pv : pvalues) {
            getParameterState(pv.getRefID()).ifPresentOrElse(ps -> ps.setValue(pv.getValue()),
                    () -> parameterStates.addItem(new ParameterState(pv.getParentParameter(), pv.getValue())));
        }
        // The second pass mirrors the values into parameterValues: an existing entry copies the
        // incoming one, otherwise the incoming object itself is stored.
        for (ParameterValue pv : pvalues) {
            getParameterValue(pv.getRefID()).ifPresentOrElse(pvalue -> pvalue.copyValue(pv), () -> parameterValues.addItem(pv));
        }
    }

    public void setOptimizationResults(OptimizationResults results) {
        this.optimizationResults = results;
    }

    /**
     * This creates a state if needed, so from then on normalized value reads and writes for this
     * parameter go through that state.
     */
    public void setOptimizable(Parameter parameter, boolean optimizable) {
        ParameterState pState = getOrAddParameterState(parameter);
        pState.setOptimizable(optimizable);
    }

}
