/*
 * Estimates the gradient of value(x) with respect to each optimizable parameter by central
 * differences, nudging each parameter in place and then restoring it.
 */
package org.solnolix.core.optimization;

import java.util.List;

import org.solnolix.core.base.AbstractBase;

public abstract class OptimizableRealFunction extends AbstractBase implements RealFunction {

    private double h = 1.0e-8;

    public double[] gradient(double x) {

        int np = 0;
        List<Parameter> optimizableParameters = Optimizations.getOptimizableParameterList(this);
        double[] gradient = new double[optimizableParameters.size()];
        for (Parameter parameter : optimizableParameters) {
            double p = parameter.getValue();
            parameter.setValue(p - h);
            double f_m_h = value(x);
            parameter.setValue(p + h);
            double f_p_h = value(x);
            parameter.setValue(p);
            // Central difference with step h = 1e-8; for f = p·x at x = 3 this gives (3(p+h) −
            // 3(p−h)) / (2h) = 3. The parameter is restored before this line, so later entries see
            // the original values.
            gradient[np++] = (f_p_h - f_m_h) / 2.0 / h;
        }
        return gradient;
    }
}
