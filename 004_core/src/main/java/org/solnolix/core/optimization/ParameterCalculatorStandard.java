/*
 * Stores a parameter's own value and optimizable flag as two properties, which are its only
 * reported child nodes. apply installs a fresh calculator seeded from the parameter's current
 * value and this calculator's flag, so each parameter gets its own storage instead of sharing this
 * instance.
 */
package org.solnolix.core.optimization;

import java.util.ArrayList;
import java.util.List;

import org.solnolix.core.base.IBase;
import org.solnolix.core.base.Property;

public class ParameterCalculatorStandard extends ParameterCalculator {

    public static final String PARAMETER_CALCULATOR_STANDARD = "Standard";

    public static final String VALUE = "value";
    public static final String OPTIMIZABLE = "optimizable";
    private Property<Double> value;
    private Property<Boolean> optimizable;

    /**
     * The default is 0.0 and not optimizable, which is what a factory-created instance starts
     * with.
     */
    public ParameterCalculatorStandard() {
        this(0.0, false);
    }

    public ParameterCalculatorStandard(double val, boolean opt) {
        addNode(value = new Property(this, VALUE, val));
        addNode(optimizable = new Property(this, OPTIMIZABLE, opt));
    }

    @Override
    public List<? extends IBase> getNodes() {
        // This replaces the inherited node list so only the value and flag properties appear, in
        // that order.
        List<IBase> nodes = new ArrayList();
        nodes.add(value);
        nodes.add(optimizable);
        return nodes;
    }

    @Override
    public String getType() {
        return PARAMETER_CALCULATOR_STANDARD;
    }

    @Override
    public String getLabel() {
        return "Standard parameter calculator";
    }

    @Override
    public void apply(Parameter parameter) {
        // For example, a parameter at 2.5 with this flag true receives a new calculator holding
        // 2.5 and true, and later changes to this object do not reach it.
        ParameterCalculatorStandard pcal = new ParameterCalculatorStandard(parameter.getValue(), isOptimizable());
        parameter.setCustomCalculator(pcal);
    }

    @Override
    public double getValue() {
        return value.getValue();
    }

    @Override
    public void setValue(double v) {
        value.setValue(v);
    }

    @Override
    public boolean isOptimizable() {
        return optimizable.getValue();
    }

    @Override
    public void setOptimizable(boolean opt) {
        optimizable.setValue(opt);
    }

}
