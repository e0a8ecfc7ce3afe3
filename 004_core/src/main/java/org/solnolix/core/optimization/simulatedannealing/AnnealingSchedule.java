package org.solnolix.core.optimization.simulatedannealing;

/**
 * Cooling schedule of {@link SimulatedAnnealing}: the temperature of each temperature step.
 */
public abstract class AnnealingSchedule {

    /**
     * Temperature of step i of N. Every schedule gives T0 at i = 0 and TN at i = N.
     *
     * @param T0 start temperature
     * @param TN end temperature
     * @param i  step, 0 to N
     * @param N  number of steps
     * @return temperature of step i
     */
    public abstract double getTemperature(double T0, double TN, int i, int N);

    /**
     * @return the schedule name shown to the user: the class name without "AnnealingSchedule",
     * e.g. "Linear"
     */
    @Override
    public String toString() {
        return getClass().getSimpleName().replace("AnnealingSchedule", "");
    }
}
