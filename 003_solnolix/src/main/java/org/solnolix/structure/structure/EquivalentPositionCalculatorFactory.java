/*
 * Builds EquivalentPositionCalculator instances, and the default accessor passes the CCTBX name to
 * createCalculator.
 */
package org.solnolix.structure.structure;

public class EquivalentPositionCalculatorFactory {
	
	static public final String CCTBX_CALCULATOR = "CCTBX_CALCULATOR";
	
	public static EquivalentPositionCalculator createCalculator(String nameCalculator) {
		
		// Both branches return a new EquivalentPositionCalculatorCCTBX, so any name, including
		// null, yields the same calculator type.
		if (nameCalculator == CCTBX_CALCULATOR)
		{
			return new EquivalentPositionCalculatorCCTBX();
		}
		
		// Cctbx calculator is the default
		return new EquivalentPositionCalculatorCCTBX();
	}
	
	public static EquivalentPositionCalculator getDefaultCalculator()
	{
		return createCalculator(CCTBX_CALCULATOR);
	}
}
