package org.solnolix.core.optimization;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.solnolix.core.base.AbstractBase;
import org.solnolix.core.base.Analysis;
import org.solnolix.core.base.AnalysisStep;
import org.solnolix.core.base.BaseDynamic;
import org.solnolix.core.base.IBase;
import org.solnolix.core.base.Property;
import org.tinylog.Logger;

/**
 * Rule selecting parameters of an analysis and modifying them through a parameter calculator
 */
@Deprecated
public class ParameterRule extends AbstractBase {

    public static final String PARAMETER_RULE = "ParameterRule";

    // define an active target filter object where we can target a particular analysis or couple of
    // analysis
    @Deprecated
    private BaseDynamic<TargetFilter> targetFilter = new BaseDynamic<>(this,
            TargetFilterFactory.getInstance());

    // define the parameters to which we want to apply the rule
    private BaseDynamic<ParameterFilter> parameterFilter = new BaseDynamic<>(this,
            ParameterFilterFactory.getInstance());

    // define how the selected parameters are modified
    private BaseDynamic<ParameterCalculator> parameterCalculator = new BaseDynamic<>(this,
            ParameterCalculatorFactory.getInstance());

    // If this flag is on, only the first parameter is computed by the calculator and the following
    // parameters copy the value of the first one
    @Deprecated
    private Property<Boolean> shareParameterCalculator = new Property<>(this,
            "shareCalculator",
            false);


    public ParameterRule() {
        this(null);
    }


    public ParameterRule(IBase parent) {
        super(parent);
    }


    @Override
    public String getType() {
        return ParameterRule.PARAMETER_RULE;
    }


    /**
     * @return the name of the base class
     */
    @Override
    public String getBaseClassName() {
        return "Parameters";
    }


    /**
     * Apply the parameter rule to the given object.
     *
     * @param optimizable the object whose parameters are modified
     */
    public void apply(IBase optimizable) {

        // The target check applies only to an Analysis; other nodes go straight to parameter
        // selection.
        if (optimizable instanceof Analysis) {

            IBase target = ((Analysis) optimizable).getActiveTarget();

            Logger.debug("Apply rule to Analysis {} with target {}",
                    optimizable.getLabel(),
                    target.getLabel());

            // Requires the active target filter to be a TargetFilterSelection, otherwise the cast
            // throws; a selected target means the rule is skipped for this analysis.
            if (((TargetFilterSelection) getTargetFilter().getActiveItem()).isSelected(target)) {

                Logger.debug("Target {} is excluded", target.getLabel());
                return;
            }

        }

        // select parameters to which a modification is applied
        ParameterFilter filter = getParameterFilterList().getActiveItem();

        // define how selected parameters are modified by the rule (e.g. value, sigma)
        ParameterCalculator calculator = getParameterCalculatorList().getActiveItem();

        // Parameters are visited in the filter's iteration order, so which one counts as first
        // depends on the filter.
        Iterator<Parameter> parameterIt = filter.apply(optimizable).iterator();

        // An empty selection leaves everything unchanged.
        if (!parameterIt.hasNext()) {
            return;
        }

        Parameter first = parameterIt.next();

        // The first parameter is modified before the shared calculator is built, so the others are
        // handled after it already holds its new value.
        calculator.apply(first);    // first, modify the value of the first parameter

        // With sharing on, the remaining parameters go through a ParameterCalculatorIdentity built
        // from the first one; otherwise the same calculator runs on each.
        ParameterCalculator calc = shareParameterCalculator.getValue()
                ? new ParameterCalculatorIdentity(first)
                : calculator;

        // apply to the remaining parameters
        while (parameterIt.hasNext()) {
            calc.apply(parameterIt.next());
        }
    }


    @Override
    public List<? extends IBase> getNodes() {

        List<IBase> nodes = new ArrayList<>();

        // Every child is hidden again each time the nodes are listed, so visibility set elsewhere
        // does not stick.
        parameterFilter.setVisible(false);
        parameterCalculator.setVisible(false);
        targetFilter.setVisible(false);
        shareParameterCalculator.setVisible(false);

        nodes.add(parameterFilter);
        nodes.add(parameterCalculator);
        nodes.add(targetFilter);
        nodes.add(shareParameterCalculator);

        return nodes;
    }


    @Deprecated
    public BaseDynamic<TargetFilter> getTargetFilter() {
        return targetFilter;
    }


    public BaseDynamic<ParameterFilter> getParameterFilterList() {
        return parameterFilter;
    }


    public ParameterFilter getActiveParameterFilter() {
        return parameterFilter.getActiveItem();
    }


    public BaseDynamic<ParameterCalculator> getParameterCalculatorList() {
        return parameterCalculator;
    }


    public ParameterCalculator getActiveParameterCalculator() {
        return parameterCalculator.getActiveItem();
    }


    @Deprecated
    public void shareParameterCalculator(boolean share) {
        shareParameterCalculator.setValue(share);
    }


    @Deprecated
    public boolean isParameterCalculatorShared() {
        return shareParameterCalculator.getValue();
    }


    public Analysis getRootNode() {
        // Only an AnalysisStep parent directly under an Analysis counts; every other layout
        // returns null.
        if ((getParentNode() instanceof AnalysisStep)
                && (getParentNode().getParentNode() instanceof Analysis)) {
            return (Analysis) getParentNode().getParentNode();
        } else {
            System.out.println("no suitable parent found! " + getParentNode());
            return null;
        }
    }
}
