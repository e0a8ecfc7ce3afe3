package org.solnolix.core.optimization.simulatedannealing;

public class AnnealingScheduleLinear extends AnnealingSchedule {
	@Override
	public double getTemperature(double T0, double TN, int i, int N) {
		// Equal decrements. Example: 100 to 1 over N = 10 gives 50.5 at i = 5.
		return T0 - (T0 - TN) * i / N;
	}
}
