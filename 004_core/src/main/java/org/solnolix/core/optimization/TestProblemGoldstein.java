package org.solnolix.core.optimization;

import java.util.ArrayList;
import java.util.List;

/**
 * <p><b>GoldsteinPrice</b> test function.<br> Define <br>
 * fs=[1+(x+y+1)^2 * (19-14*x+3*x^2-14*y+6*x*y+3*y^2)] <br>
 * sn=[30+(2*x-3*y)^2 * (18-32*x+12*x^2+48*y-36*x*y+27*y^2)] <br>
 * <br>
 * The Goldstein-Price function: <br>f=fs*sn <br>
 * is evaluated on the square x_i \in (-2, 2), for all i = 1,2.<p>
 * 
 * <b>Global minimum</b>: f(0, -1) = 3<br>
 * 
 * <p>Input Domain
 *   The function is usually evaluated on the square x_i \in (-2, 2), for all i = 1,2.<br>
 *  
 */
public class TestProblemGoldstein implements OptimizationContext {

	/**
	 * Field initializers run before the constructor body, so X and Y are set when they are added
	 * to the list.
	 */
	Parameter X = new Parameter(null, "X", "Parameter", 0, true).withMinValue(-2.0).withMaxValue(2.0);
	Parameter Y = new Parameter(null, "Y", "Parameter", 0, true).withMinValue(-2.0).withMaxValue(2.0);
	
	List<Parameter> parameters = new ArrayList<Parameter>();
	
	public TestProblemGoldstein() {
		parameters.add(X);
		parameters.add(Y);
	}
	
	@Override
	public double[] getCalculatedValues() {

		/*
		 * fs=[1+(x+y+1)^2 * (19-14*x+3*x^2-14*y+6*x*y+3*y^2)];
		 * sn=[30+(2*x-3*y)^2 * (18-32*x+12*x^2+48*y-36*x*y+27*y^2)];
		 */
		
		double x = X.getValue();
		double y = Y.getValue();
		
		// At (0, -1): x + y + 1 = 0, so a = 1. 2x - 3y = 3 and the last factor is -3, so b = 30 -
		// 27 = 3 and v = 3. At the start (0, 0): 20 * 30 = 600.
		double a = 1 + (x + y + 1) * (x + y + 1) * (19 - 14 * x + 3 * x * x - 14 * y + 6 * x * y + 3 * y * y);
		double b = 30 +(2 * x - 3 * y) * (2 * x -3 * y) * (18 - 32 * x + 12 * x * x + 48 * y - 36 * x * y + 27 * y * y); 
		
		double v = a * b;
		
		double[] value = new double[1];
		value[0] = v;
		
		return value;
	}

	@Override
	public List<Parameter> getOptimizableParameters() {

		// The internal list itself is returned, so changes made by a caller change this problem's
		// parameters.
		return parameters;
	}
}
