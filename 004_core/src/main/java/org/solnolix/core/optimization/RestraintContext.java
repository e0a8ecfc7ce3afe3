package org.solnolix.core.optimization;

import org.solnolix.core.base.IBase;

/**
 * {@link RestraintContext} represents a collection of restraints used
 * for minimization of the residual.
 */
@Deprecated
public interface RestraintContext extends IBase{
    /**
     * Returns expected values, corresponding to given variables
     * @return array with expected values that correspond to given variables
     */
    double[] getExpValues();
	/**
	 * Returns weights of restraints
	 * @return array with restraints weights
	 */
	double[] getWeights();
	/**
	 * Returns computed values
	 * @return array with computed values
	 */
	double[] getCalcValues();
}
