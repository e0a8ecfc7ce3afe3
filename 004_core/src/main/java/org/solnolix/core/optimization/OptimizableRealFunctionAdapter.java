/*
 * Adapts an OptimizableRealFunction to Apache Commons Math's ParametricUnivariateFunction so curve
 * fitters can drive it. Both methods copy the given array into the function's optimizable
 * parameters by position and then evaluate. The parameter list is fetched once in the constructor,
 * so its order decides which array slot feeds which parameter.
 */
package org.solnolix.core.optimization;

import java.util.List;

import org.apache.commons.math3.analysis.ParametricUnivariateFunction;

public class OptimizableRealFunctionAdapter implements ParametricUnivariateFunction {

    OptimizableRealFunction optimizableFunction = null;
    List<Parameter> optimizableParameters = null;

    public OptimizableRealFunctionAdapter(OptimizableRealFunction function) {
        optimizableFunction = function;
        optimizableParameters = Optimizations.getOptimizableParameterList(optimizableFunction);
    }

    @Override
    public double value(double x, double... parameters) {
        // The array length must equal the parameter count exactly; any mismatch throws without a
        // message.
        if (parameters.length != optimizableParameters.size()) {
            throw new IllegalArgumentException();
        }

        System.out.print("OptimizableRealFunctionAdapter: value = ");
        for (int np = 0; np < parameters.length; np++) {
            System.out.print(parameters[np] + "\t");
            // Parameters are changed in place and keep the new values after the call returns.
            optimizableParameters.get(np).setValue(parameters[np]);
        }
        System.out.println();
        return optimizableFunction.value(x);
    }

    @Override
    public double[] gradient(double x, double... parameters) {
        if (parameters.length != optimizableParameters.size()) {
            throw new IllegalArgumentException();
        }
        for (int np = 0; np < parameters.length; np++) {
            optimizableParameters.get(np).setValue(parameters[np]);
        }
        // The gradient is the function's own finite-difference estimate at the values just
        // written.
        return optimizableFunction.gradient(x);
    }

}
