package org.solnolix.core.optimization;

/**
 * Interface for a real function of one argument
 */
public interface RealFunction {
	/**
	 * Get function value
	 * 
	 * @param argument the argument of the function
	 * @return Function value for a given argument
	 */
	double value(double argument);
}
