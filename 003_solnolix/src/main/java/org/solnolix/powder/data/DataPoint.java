package org.solnolix.powder.data;

import java.util.Set;
import java.util.TreeMap;

/**
 * A single point of a powder pattern: the measured x (raw and calibrated) and intensity with its
 * standard deviation, the model values calculated for it (total, modified, background and one
 * optional value per phase index) and whether the point takes part in the analysis.
 */
public class DataPoint {

	private double xRaw;
	private double x;
	private double y;
	private double sigma;
	private double yCalc = 0;
	private double yMod = 0;
	private double background = 0;
	private boolean enabled = true;
	/**
	 * Per-phase calculated values keyed by phase index; an index never set reads as 0.
	 */
	private TreeMap<Integer, Double> optValues = new TreeMap<>();

	/**
	 * Creates a point at x with intensity y. The raw x starts equal to x, and the standard
	 * deviation defaults to the counting statistics sqrt(y), or 1 for y up to 1, the same rule
	 * the refinements use for their weights.
	 *
	 * @param x position
	 * @param y intensity
	 */
	public DataPoint(double x, double y) {
		this.xRaw = x;
		this.x = x;
		this.y = y;
		this.sigma = (y > 1) ? Math.sqrt(y) : 1;
	}

	/**
	 * Creates a copy of a point, calculated values included.
	 *
	 * @param point the point to copy
	 */
	public DataPoint(DataPoint point) {
		xRaw = point.xRaw;
		x = point.x;
		y = point.y;
		sigma = point.sigma;
		yCalc = point.yCalc;
		yMod = point.yMod;
		background = point.background;
		enabled = point.enabled;
		optValues.putAll(point.optValues);
	}

	/** Get the calibrated position. */
	public double getXValue() {
		return x;
	}

	/** Set the calibrated position. */
	public void setXValue(double x) {
		this.x = x;
	}

	/** Get the position as measured. */
	public double getXRaw() {
		return xRaw;
	}

	/** Set the position as measured. */
	public void setXRaw(double xRaw) {
		this.xRaw = xRaw;
	}

	/** Get the measured intensity. */
	public double getYValue() {
		return y;
	}

	/** Get the standard deviation of the intensity. */
	public double getSigma() {
		return sigma;
	}

	/** Set the standard deviation of the intensity. */
	public void setSigma(double sigma) {
		this.sigma = sigma;
	}

	/** Get the calculated intensity. */
	public double getYCalc() {
		return yCalc;
	}

	/** Set the calculated intensity. */
	public void setYCalc(double yCalc) {
		this.yCalc = yCalc;
	}

	/** Get the modified (simulated or intermediate) intensity. */
	public double getYMod() {
		return yMod;
	}

	/** Set the modified (simulated or intermediate) intensity. */
	public void setYMod(double yMod) {
		this.yMod = yMod;
	}

	/** Get the calculated background. */
	public double getBackground() {
		return background;
	}

	/** Set the calculated background. */
	public void setBackground(double background) {
		this.background = background;
	}

	/** Get the calculated value stored under a phase index, 0 if none. */
	public double getOptValue(int index) {
		return optValues.getOrDefault(index, 0.0);
	}

	/** Store a calculated value under a phase index. */
	public void setOptValue(int index, double value) {
		optValues.put(index, value);
	}

	/** Get the phase indices that hold a calculated value, in ascending order. */
	public Set<Integer> getOptValueIndices() {
		return optValues.keySet();
	}

	/**
	 * Clear the model values: total and per phase. The modified intensity is kept, since Le Bail
	 * extraction holds the full model there across recalculations, and so is the background, which
	 * a model calculation that does not update it (Le Bail iterations) reads as it was.
	 */
	public void resetCalc() {
		yCalc = 0;
		optValues.clear();
	}

	/** Whether the point takes part in the analysis (it lies in no excluded region). */
	public boolean isEnabled() {
		return enabled;
	}

	/** Set whether the point takes part in the analysis. */
	public void setEnabled(boolean enabled) {
		this.enabled = enabled;
	}
}
