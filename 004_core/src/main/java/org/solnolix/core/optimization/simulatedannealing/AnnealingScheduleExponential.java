package org.solnolix.core.optimization.simulatedannealing;

public class AnnealingScheduleExponential extends AnnealingSchedule {
	@Override
	public double getTemperature(double T0, double TN, int i, int N) {
		// T0 exp(-A i^2) with A = ln(T0 / TN) / N^2: slow cooling at first, fast at the end.
		// Example: 100 to 1 over N = 10 gives 100 (1/100)^0.25, about 31.6, at i = 5.
		return T0 * Math.pow(TN / T0, ((double) i * i) / ((double) N * N));
	}
}
