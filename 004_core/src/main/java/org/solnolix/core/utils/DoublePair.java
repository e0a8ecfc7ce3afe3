package org.solnolix.core.utils;

/**
 * Immutable pair of doubles holding a range, such as the full or active domain of a pattern.
 */
public final class DoublePair {
	private final double min;
	private final double max;

	/**
	 * @param min lower end of the range
	 * @param max upper end of the range
	 */
	public DoublePair( double min, double max ) {
		this.min = min;
		this.max = max;
	}

	/**
	 * @return lower end of the range
	 */
	public double getMin() {
		return min;
	}

	/**
	 * @return upper end of the range
	 */
	public double getMax() {
		return max;
	}
}
