/*
 * Geometric cooling: T0=100, TN=1, N=2 yields 100, 10, 1 for i=0, 1, 2.
 */
package org.solnolix.core.optimization.simulatedannealing;

public class AnnealingScheduleGeometric extends AnnealingSchedule {
	@Override
	public double getTemperature(double T0, double TN, int i, int N) {
		return T0 * Math.pow(TN / T0, (double)i / N);
	}
}
