package com.cynerio.gui.common;

/**
 * Descriptor class for the x range of simulated data.
 * 
 * @see SimulatedDataPanel
 */
public final class SimulatedDataSettings {
	
	/**
	 * The label assigned to the simulated pattern
	 */
	public String label = "Simulated data";
	/**
	 * The lower bound of the x range
	 */
	public double xMin = 0.0;
	/**
	 * The upper bound of the x range
	 */
	public double xMax = 120.0;
	/**
	 * The spacing between calculated data points
	 */
	public double xStep = 0.02;
	
}
