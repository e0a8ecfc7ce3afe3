/*
 * Adapts the optimization context's optimizable parameters to a least-squares ParameterValidator.
 * Each proposed point is written into those parameters and replaced by the values the parameters
 * report after checking. The parameter list is read at construction and again only when
 * initParameters is called, so it must be refreshed whenever the context's optimizable set
 * changes.
 */
package org.solnolix.core.optimization;

import java.util.List;

import org.apache.commons.math3.exception.DimensionMismatchException;
import org.apache.commons.math3.exception.NullArgumentException;
import org.apache.commons.math3.fitting.leastsquares.ParameterValidator;
import org.apache.commons.math3.linear.ArrayRealVector;
import org.apache.commons.math3.linear.RealVector;

public class ParameterValidatorLS implements ParameterValidator {

    private OptimizationContext optimizationContext = null;

    List<Parameter> parameters = null;


    public ParameterValidatorLS(OptimizationContext context) {

        optimizationContext = context;
        initParameters();
    }


    public void initParameters() {

        parameters = optimizationContext.getOptimizableParameters();

    }


    @Override
    public RealVector validate(RealVector params) {

        if (parameters == null) throw new NullArgumentException();
        // The proposal needs exactly one entry per optimizable parameter, in the same order as the
        // list.
        if (parameters.size() != params.getDimension()) {
            throw new DimensionMismatchException(parameters.size(), params.getDimension());
        }

        ArrayRealVector vector = new ArrayRealVector(params.getDimension());

        // Each proposed value is given to its parameter and returned as the parameter checks it.
        for (int np = 0; np < parameters.size(); np++) {
            // Order matters: getCheckedValue is read after setValue, so it reflects this proposal
            // rather than the previous one.
            parameters.get(np).setValue(params.getEntry(np));
            vector.setEntry(np, parameters.get(np).getCheckedValue());
        }

        System.out.println(params);
        System.out.println(vector);
        return vector;
    }
}
