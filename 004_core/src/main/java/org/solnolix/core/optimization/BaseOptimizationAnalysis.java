package org.solnolix.core.optimization;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Optional;

import org.apache.commons.math3.util.FastMath;
import org.solnolix.core.base.Analysis;
import org.solnolix.core.base.AnalysisException;
import org.solnolix.core.base.AnalysisNode;
import org.solnolix.core.base.AnalysisStep;
import org.solnolix.core.base.BaseList;
import org.solnolix.core.base.BaseUtils;
import org.solnolix.core.base.IBase;
import org.solnolix.core.base.OutputConfiguration;
import org.solnolix.core.base.Property;
import org.tinylog.Logger;

/**
 * Base class for an Analysis method that can be optimized (contains Parameters)
 * <p>
 * The main method for this class is the 'Run' function, which applies the optimization rules and
 * calls the {@link OptimizationAlgorithm} method 'minimize', which iteratively alters the {@link Parameter}
 * values to find the lowest scalar value of difference between calculated and target values.
 */
public abstract class BaseOptimizationAnalysis extends AnalysisStep implements OptimizationContext {

    public enum AnalysisScope {
        GLOBAL, TARGET;

        public String toString(AnalysisNode analysis) {
            switch (this) {
                case GLOBAL:
                    return "Global (" + analysis.getLabel() + ")";
                case TARGET:
                    // The target label is appended only when an active target is set.
                    return "Target" + (analysis.getActiveTarget() != null ?
                            " (" + analysis.getActiveTarget().getLabel() + ")" : "");
                default:
                    return super.toString();
            }
        }
    }

    /**
     * the method for optimizing the parameters
     */
    private OptimizationAlgorithm method = null;

    /**
     * @return true if the optimization algorithm does not accept
     * bounded parameters and the parameter limits are enabled
     */
    private boolean forceParameterLimits() {
        // The algorithm that runs, which a subclass may hold itself.
        OptimizationAlgorithm method = getOptimizationAlgorithm();
        // Without an algorithm no transform is applied and raw values are used.
        if (method == null) return false;
        // Limits are emulated through the logit transform only when the algorithm cannot bound
        // parameters itself but limits are enabled.
        if (!method.parameterLimitsSupported() && method.parameterLimitsEnabled()) {
            return true;
        }
        return false;
    }

    /**
     * table containing the parameter optimization rules.
     * <p>
     * These rules define which input {@link Parameter} set is allowed to be optimized, and its value.
     *
     * @see ParameterRule
     */
    @Deprecated
    private BaseList<ParameterRule> parameterRules = new BaseList<>(this, ParameterRule::new, false);

    private BaseList<OptimizationRule> optimizationRules = new BaseList<>(this, OptimizationRuleFactory.getInstance());

    /**
     * Constructor
     *
     * @param parent parent node
     */
    public BaseOptimizationAnalysis(Analysis parent) {
        super(parent);
        // Levenberg-Marquardt is the default algorithm until setOptimizationMethod replaces it.
        this.method = new LevenbergMarquardt();

        this.optimizationRules.setLabel("Optimization strategy");

    }

    public BaseOptimizationAnalysis() {
        this(null);
    }

    /**
     * @return a list of children components (parameter rules, optimization rules and the inherited nodes).
     * @see IBase#getNodes()
     */
    @Override
    public List<? extends IBase> getNodes() {
        List<IBase> nodes = new ArrayList<>();
        // Order of children: parameter rules, then optimization rules, then inherited nodes.
        nodes.add(this.parameterRules);
        // The rule list is hidden each time the node list is built.
        this.optimizationRules.setVisible(false);
        nodes.add(this.optimizationRules);
        nodes.addAll(super.getNodes());
        return nodes;
    }

    @Override
    public void removeNode(IBase node) {
        if (node instanceof ParameterRule) this.parameterRules.removeItem((ParameterRule) node);
        else if (node instanceof OptimizationRule rule) this.optimizationRules.removeItem(rule);
        else super.removeNode(node);
    }

    @Override
    public void moveNode(IBase node, int newPos) {
        // Only optimization rules can be moved. Any other node is left in place.
        if (node instanceof OptimizationRule rule) {
            BaseUtils.moveNode(this.optimizationRules.getNodes(), rule, newPos);
        }
    }

    /**
     * Returns the input nodes of the parent {@link Analysis}, or otherwise the first parent node of type {@link Analysis}
     *
     * @return the root node, containing the independent variables
     */
    public IBase getRootNode() {
        IBase parentNode;
        // A direct Analysis parent supplies its input nodes. Otherwise the nearest Analysis
        // ancestor itself is returned.
        if ((parentNode = this.getParentNode()) instanceof Analysis) {
            Analysis analysis = (Analysis) parentNode;
            return analysis.getInputNodes();
        }

        return BaseUtils.findParentByType(this, Analysis.class);
    }

    @Deprecated
    public BaseList<ParameterRule> getParameterRulesList() {
        return this.parameterRules;
    }

    public BaseList<OptimizationRule> getOptimizationRulesList() {
        return this.optimizationRules;
    }

    public void addOptimizationRule(OptimizationRule rule) {
        this.optimizationRules.addItem(rule);
        // The new rule is applied at once, whether or not it is enabled. applyOptimizationRules
        // later applies only enabled rules.
        rule.apply(this.getRootNode());
    }

    public void removeOptimizationRule(OptimizationRule rule) {
        this.optimizationRules.removeItem(rule);
    }

    public void refreshOptimizationRules() {
        for (OptimizationRule rule : this.optimizationRules.getNodes()) {
            rule.refresh(this.getRootNode());
        }
    }

    public void applyOptimizationRules() {
        List<Parameter> allParameters = Optimizations.getFullParameterList(getRootNode());
        // Every flag is cleared first so that only the enabled rules decide which parameters are
        // optimizable.
        for (Parameter parameter : allParameters) parameter.setOptimizable(false); //reset to default
        // Rules are applied in list order, so moveNode changes which rule acts last.
        for (OptimizationRule rule : this.optimizationRules.getNodes()) {
            if (rule.isEnabled()) rule.apply(getRootNode());
        }
    }

    public List<OptimizationRuleParameter> getParameterRules(Parameter parameter) {
        // Returns every rule bound to the parameter's UID, or an empty list.
        return this.optimizationRules.getNodes().stream()
                .filter(rule -> rule instanceof OptimizationRuleParameter)
                .map(OptimizationRuleParameter.class::cast)
                .filter(orp -> orp.getRefID().equals(parameter.getUID()))
                .toList();
    }

    @Override
    public void setOptimizable(Parameter parameter, boolean optimizable) {

        Optional<OptimizationRuleParameter> orParameter = this.optimizationRules.getNodes().stream()
                .filter(rule -> rule instanceof OptimizationRuleParameter)
                .map(OptimizationRuleParameter.class::cast)
                .filter(orp -> orp.getRefID().equals(parameter.getUID()))
                .findFirst();

        // Only the first rule matching the parameter's UID is changed. Without a match, a new rule
        // is created and applied.
        if (orParameter.isPresent()) {
            orParameter.get().getCalculator().setOptimizable(optimizable);
        }
        else {
            this.addOptimizationRule(new OptimizationRuleParameter(parameter, optimizable));
        }
    }

    @Deprecated
    public void switchOptimizable(Parameter parameter, boolean removeIfDisabled) {

        Optional<OptimizationRuleParameter> orParameter = this.optimizationRules.getNodes().stream()
                .filter(rule -> rule instanceof OptimizationRuleParameter)
                .map(OptimizationRuleParameter.class::cast)
                .filter(orp -> orp.getRefID().equals(parameter.getUID()))
                .findFirst();

        if (orParameter.isPresent()) {
            boolean currentlyOptimizable = orParameter.get().getCalculator().isOptimizable();
            // A rule that is currently optimizable is removed instead of toggled when
            // removeIfDisabled is set.
            if (currentlyOptimizable && removeIfDisabled) {
                this.removeOptimizationRule(orParameter.get());
                parameter.setOptimizable(false);
            }
            else {
                orParameter.get().getCalculator().setOptimizable(!currentlyOptimizable);
                orParameter.get().apply(getRootNode());
            }
        }
        else {
            addOptimizationRule(new OptimizationRuleParameter(parameter, true));
        }
    }

    public void switchParameterRule(Parameter parameter, AnalysisScope scope) {

        Optional<OptimizationRuleParameter> orParameter = this.optimizationRules.getNodes().stream()
                .filter(rule -> rule instanceof OptimizationRuleParameter)
                .map(OptimizationRuleParameter.class::cast)
                .filter(orp -> orp.getRefID().equals(parameter.getUID()))
                .findFirst();

        if (orParameter.isPresent()) {
            // GLOBAL scope drops the parameter's rule entirely.
            if (scope.equals(AnalysisScope.GLOBAL)) {
                this.removeOptimizationRule(orParameter.get());
            }
            //If scope is TARGET
            else {
                // TARGET scope toggles the rule's configuration for the target. If there is none,
                // one is created with the inverse of the rule's enabled state.
                Optional<? extends BaseConfiguration> localConfig = orParameter.get().getLocalConfiguration();
                if (localConfig.isPresent()) {
                    localConfig.get().setRefEnabled(!localConfig.get().isRefEnabled());
                }
                else {
                    AnalysisConfiguration targetConfig = this.getOrAddTargetConfiguration(this.getActiveTarget());
                    BaseConfiguration config = new BaseConfiguration(orParameter.get(), !orParameter.get().isEnabled());
                    targetConfig.setNodeConfiguration(config);
                    orParameter.get().setLocalConfiguration(Optional.of(config));
                }
                // When only one configuration remains for the rule and both enabled checks report
                // false, the local configuration is cleared and the rule removed.
                if (this.getNodeConfigurations(orParameter.get()).size() == 1 && !orParameter.get().isEnabled(false) && !orParameter.get().isEnabled()) {
                    orParameter.get().setLocalConfiguration(Optional.empty());
                    this.removeOptimizationRule(orParameter.get());
                }
            }
        }
        else {
            OptimizationRuleParameter parameterRule = new OptimizationRuleParameter(parameter, true);
            addOptimizationRule(parameterRule);
            //If scope is TARGET
            if (scope.equals(AnalysisScope.TARGET)) {
                AnalysisConfiguration targetConfig = this.getOrAddTargetConfiguration(this.getActiveTarget());
                BaseConfiguration config = new BaseConfiguration(parameterRule, true);
                targetConfig.setNodeConfiguration(config);
                parameterRule.setLocalConfiguration(Optional.of(config));
                parameterRule.setEnabled(false);
            }
        }
    }
    /**
     * Return the list of optimizable {@link Parameter} for this context.
     *
     * @return {@link Parameter} list
     */
    @Override
    @Deprecated
    public List<Parameter> getOptimizableParameters() {

        Logger.debug("Getting optimizable parameters for context {}", this.getNodes());

        return Optimizations.getOptimizableParameterList(this);

    }


    /**
     * Looks up the stored value of every parameter in the results of the given target.
     */
    @Override
    public void fetchTargetResults(IBase target) {
        Optional<AnalysisResultsStandard> results = getTargetResults(target);

        AnalysisResultsStandard result;
        // Only OptimizationResults are looked up. Other result types and absent results are
        // skipped.
        if (results.isPresent() && (result = results.get()) instanceof OptimizationResults){
            OptimizationResults optResults = (OptimizationResults) result;

            List<Parameter> allParameters = Optimizations.getFullParameterList(this.getRootNode());
            for (Parameter parameter : allParameters) {
                optResults.getParameterValue(parameter);
            }
        }
    }

    /**
     * Stores the results and, for optimization results, binds each parameter value
     * to the target configuration and to the matching {@link Parameter}.
     *
     * @param target  the target node
     * @param results the results to store
     */
    @Override
    public void storeTargetResults(IBase target, AnalysisResultsStandard results) {

        super.storeTargetResults(target, results);
        if (results instanceof OptimizationResults) {
            OptimizationResults optResults = (OptimizationResults) results;
            List<Parameter> allParameters =Optimizations.getFullParameterList(this.getRootNode());
            AnalysisConfiguration targetConfig = this.getOrAddTargetConfiguration(target);

            // Each parameter value becomes a configuration of the target and the local
            // configuration of the parameter with the same UID. Values with no matching parameter
            // are stored only in the target configuration.
            for (ParameterValue pValue : optResults.getParameterValues()) {
                ParameterConfiguration pConfig = new ParameterConfiguration(pValue);
                targetConfig.setNodeConfiguration(pConfig);
                allParameters.stream()
                    .filter(p -> p.getUID().equals(pValue.getRefID()))
                    .findFirst()
                    .ifPresent(p -> p.setLocalConfiguration(Optional.of(pConfig)));
            }
        }
    }


    /**
     * Applies the output configuration to the results and adds the formatted parameter values.
     *
     * @param origin the results to process
     * @return the processed results
     */
    @Override
    public AnalysisResultsStandard postProcessResults(AnalysisResultsStandard origin) {

        OutputConfiguration outputconfig = getOutputConfiguration();
        //First, use Outputconfiguration to filter from the all input values, to only keep the relevant ones.
        //Second, operate in values that will be considered for output.
        outputconfig.getOutputSelection().forEach(config -> {
            Optional<IBase> base = BaseUtils.getNodeByID(this.getConfigNodes(), config.getRefID(), true, true);
            // Output entries whose node no longer exists are dropped from the results.
            if (!base.isPresent()) {
                origin.removeResultValue(config.getRefID());
            }
            else {
                IBase node;
                // Only Property nodes are formatted. Other nodes found by ID leave the results
                // unchanged.
                if ((node = base.get()) instanceof Property) {
                    Property<?> property = (Property<?>) node;
                    String value = "";
                    value = property.formatValue();
                    if (config.isRefEnabled()) {
                        origin.setResultValue(base.get().getUID(), base.get().getFullLabel(), value);
                    }
                    else {
                        origin.removeResultValue(base.get().getUID());
                    }
                }
            }
        });

        if (origin instanceof OptimizationResults) {

            OptimizationResults optResults = (OptimizationResults) origin;
            //Second, add parameters now
            for (ParameterValue pValue : optResults.getParameterValues()) {
                // Parameters without an output configuration are always written. Only an
                // explicitly disabled configuration removes them.
                Optional<BaseConfiguration> outputConfig = outputconfig.hasOutputConfig(pValue.getRefID());
                if (outputConfig.isPresent()) {
                    if (!outputConfig.get().isRefEnabled()) {
                        origin.removeResultValue(pValue.getRefID());
                        continue;
                    }
                }

                origin.setResultValue(pValue.getRefID(), pValue.getLabel(), OptimizationResults.formatParameterValue(pValue, optResults.getErrorOutput()));
            }

            return origin;
        }

        return origin;
    }

    /**
     * Return a list of {@link Parameter} values for the list of optimizable parameters, also considering the optimization method bounding rules.
     *
     * @return parameter values
     */
    @Override
    public double[] getParameterValues() {
        List<Parameter> parameters = this.getOptimizableParameters();

        double[] values = new double[parameters.size()];
        for (int np = 0; np < parameters.size(); np++) {
            // When limits are forced, the algorithm works on the transformed values. The order
            // follows getOptimizableParameters, and setParameterValues must use the same order.
            if (forceParameterLimits()) {
                values[np] = getBoundedValue(parameters.get(np));
            }
            else {
                values[np] = parameters.get(np).getValue();
            }
        }

        return values;
    }

    /**
     * Sets the values of the parameters to be optimized
     *
     * @param values
     */
    @Override
    public void setParameterValues(double[] values) {
        List<Parameter> parameters = this.getOptimizableParameters();

        for (int np = 0; np < parameters.size(); np++) {
            // Values arrive in the transformed form and are mapped back into each parameter's
            // range. The array must hold at least one entry per optimizable parameter.
            if (forceParameterLimits()) {
                setActualValue(parameters.get(np), values[np]);
            }
            else {
                parameters.get(np).setValue(values[np]);
            }
        }
    }

    /**
     * Same as {@link OptimizationContext#setParameterValues(double[])}. Sets the value of a single {@link Parameter}
     *
     * @param parameter
     * @param value
     */
    @Override
    public void setParameterValue(Parameter parameter, double value) {
        if (forceParameterLimits()) {
            setActualValue(parameter, value);
        }
        else {
            parameter.setValue(value);
        }
    }

    /**
     * Return the value of the parameter transformed according to its minimum and maximum values.
     *
     * @param parameter {@link Parameter}
     * @return bounded value
     */
    public double getBoundedValue(Parameter parameter) {

        double lo = parameter.getMinValue();
        double hi = parameter.getMaxValue();
        double x = parameter.getValue();

        // With both bounds infinite there is nothing to map, so the value passes through
        // unchanged.
        if (lo == Double.NEGATIVE_INFINITY && hi == Double.POSITIVE_INFINITY) return x; //ALLOWS BOUNDING ONLY WHEN REQUIRED.

        // Values at or beyond a bound are pulled to the nearest representable double inside the
        // bound.
        if (x <= lo) x = Math.nextUp(lo);
        if (x >= hi) x = Math.nextDown(hi);

        // With a single finite bound, a log transform of the distance to that bound is used.
        if (hi == Double.POSITIVE_INFINITY) return FastMath.log(x - lo);
        if (lo == Double.NEGATIVE_INFINITY) return FastMath.log(hi - x);

        System.out.println("OptimizationContext:getBoundedValue = " + x + ", bounded = " + FastMath.log((x - lo) / (hi - x)));
        // Logit transform onto an unbounded axis. With lo = 0 and hi = 10, x = 5 gives log(5 / 5)
        // = 0, and x = 9 gives log(9 / 1), about 2.197.
        return FastMath.log((x - lo) / (hi - x));
    }

    /**
     * Sets the value of the parameter from its bounded form
     *
     * @param parameter {@link Parameter}
     * @param x         bounded value
     */
    public void setActualValue(Parameter parameter, double x) {

        double lo = parameter.getMinValue();
        double hi = parameter.getMaxValue();

        if (lo == Double.NEGATIVE_INFINITY && hi == Double.POSITIVE_INFINITY) parameter.setValue(x); //ALLOWS BOUNDING ONLY WHEN REQUIRED.
        else if (hi == Double.POSITIVE_INFINITY) parameter.setValue(lo + FastMath.exp(x));
        else if (lo == Double.NEGATIVE_INFINITY) parameter.setValue(hi - FastMath.exp(x));
        else parameter.setValue(lo + (hi - lo) / (1 + FastMath.exp(-x)));
    }

    /**
     * return the Optimization method class associated with this Analysis step
     *
     * @return {@link OptimizationAlgorithm}
     */
    public OptimizationAlgorithm getOptimizationAlgorithm() {
        return this.method;
    }

    public void setOptimizationMethod(OptimizationAlgorithm om) {
        this.method = om;
    }


    /**
     * Method to request modifications to the {@link OptimizationContext}
     * according to the programmed {@link AnalysisStep}
     *
     * @throws AnalysisException
     */
    @Override
    public void update() throws AnalysisException {
        // An update only reapplies the rules to the root node.
        this.applyOptimizationRules();
    }

    /**
     * Runs the calculations associated with this analysis, applying the optimization rules
     * and minimizing with the configured {@link OptimizationAlgorithm}.
     *
     * @throws AnalysisException
     */
    @Override
    public OptimizationResults run() throws AnalysisException {

        // The running flag is set around the minimization so other code can tell a run is in
        // progress.
        this.setRunning(true); //switch running state.
        try {
            // Rules are applied first so the minimizer sees the current optimizable parameter set.
            this.applyOptimizationRules();

            return this.getOptimizationAlgorithm().minimize(this);
        } finally {
            this.setRunning(false);
        }
    }

    @Override
    public Object saveTo() {
        return new ParameterSet(this, true);
    }

    @Override
    public void restoreFrom(Object state) {

        // Any state other than a ParameterSet is ignored.
        if (!(state instanceof ParameterSet)) return;

        Iterator<Parameter> restoreSetIt = ((ParameterSet) state).getParameters().iterator();

        // A single iterator is shared across all parameters, so restoration depends on the saved
        // set listing parameters in the same order as getFullParameterList. Saved entries passed
        // over while searching are not revisited, and a parameter with no match uses up the rest
        // of the iterator.
        loop:
        for (Parameter parameter : Optimizations.getFullParameterList(this)) {
            Parameter toRestore;
            while (restoreSetIt.hasNext()) {
                if ((toRestore = restoreSetIt.next()).getUID().equals(parameter.getUID())) {

                    parameter.restoreFrom(toRestore);
                    restoreSetIt.remove();
                    continue loop;
                }
            }

        }
        try {
            // Rules are reapplied after restoring. A failure is printed and not rethrown.
            update();
        } catch (AnalysisException e) {
            e.printStackTrace();
        }

    }

}
