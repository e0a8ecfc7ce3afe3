package org.solnolix.powder.data;

/**
 * A peak found in a pattern: its position in the pattern's x units and its intensity.
 */
public class PatternPeak {

	private final double position;
	private final double intensity;

	/**
	 * @param position peak position in the pattern's x units
	 * @param intensity peak intensity
	 */
	public PatternPeak(double position, double intensity) {
		this.position = position;
		this.intensity = intensity;
	}

	/** Get the peak position in the pattern's x units. */
	public double getPosition() {
		return position;
	}

	/** Get the peak intensity. */
	public double getIntensity() {
		return intensity;
	}
}
