/*
 * Base for calculators that supply a parameter's value; apply installs this same instance on the
 * parameter as its custom calculator, while the defaults make a calculator read-only and
 * non-optimizable because setValue and setOptimizable do nothing.
 */
package org.solnolix.core.optimization;

import org.solnolix.core.base.AbstractBase;

public abstract class ParameterCalculator extends AbstractBase {

    public static final String PARAMETER_CALCULATOR = "ParameterCalculator";

    @Override
    public String getBaseClassID() {
        return PARAMETER_CALCULATOR;
    }

    public abstract double getValue();

    public void setValue(double val) {
    }

    public boolean isOptimizable() {
        return false;
    }

    public void setOptimizable(boolean opt) {
    }

    public void apply(Parameter parameter) {
        parameter.setCustomCalculator(this);
    }


}
