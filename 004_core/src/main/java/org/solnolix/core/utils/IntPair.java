package org.solnolix.core.utils;

/**
 * Immutable pair of ints holding an index range, such as the first and the end index of the points
 * of a pattern that lie in an x range.
 */
public final class IntPair {
	private final int min;
	private final int max;

	/**
	 * @param min lower index
	 * @param max upper index
	 */
	public IntPair( int min, int max ) {
		this.min = min;
		this.max = max;
	}

	/**
	 * @return lower index
	 */
	public int getMin() {
		return min;
	}

	/**
	 * @return upper index
	 */
	public int getMax() {
		return max;
	}
}
