/*
 * Beale test problem: X and Y start at 0, bounded to [-4.5, 4.5], are handed out as the
 * optimizable parameters, and each evaluation reads their current values into one function value.
 */
package org.solnolix.core.optimization;

import java.util.ArrayList;
import java.util.List;

/**
 * Beale test function
 *   Global minimum: f(3, 0.5) = 0
 *   
 *   
 */
public class TestProblemBeale implements OptimizationContext {

	Parameter X = null;
	Parameter Y = null;
	
	public TestProblemBeale() {
		X = new Parameter(null, "X", "Parameter", 0, true).withMinValue(-4.5).withMaxValue(4.5);
		Y = new Parameter(null, "Y", "Parameter", 0, true).withMinValue(-4.5).withMaxValue(4.5);
	}
	
	@Override
	public double[] getCalculatedValues() {
		//(1.5 - x + x*y)^2 + (2.25 - x + x*y^2)^2 + (2.625 - x + x*y^3)^2
        double x = X.getValue();
        double y = Y.getValue();
        double a = 1.5 - x + x * y;
        double b = 2.25 - x + x*y*y;
        double c = 2.625-x + x*y*y*y;
        
        double [] value = new double [1];
        
		// At x=3, y=0.5 the terms are 1.5-3+1.5=0, 2.25-3+0.75=0, 2.625-3+0.375=0, giving 0.
		value[0] = a*a + b*b + c*c;

	    return value;
	}

	@Override
	public List<Parameter> getOptimizableParameters() {
		List<Parameter> parameters = new ArrayList<Parameter>();
		parameters.add(this.X);
		parameters.add(this.Y);
		
		return parameters;
	}
	
	

}
