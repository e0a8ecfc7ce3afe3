package org.solnolix.xray.io.xyy2data;

/**
 * Entry containing an X, Y and Y2 entry.
 */
public class XYY2Entry {

	/** The X value */
	private double X;
	/** The Y and Y2 values */
	private double Y, Y2;

	/**
	 * Creates a new tabulated entry with the given parameters.
	 * 
	 * @param x
	 *            The X value
	 * @param y
	 *            The Y value
	 * @param y2
	 *            The Y2 value
	 */
	public XYY2Entry(double x, double y, double y2) {
		// Fields are set only here, so an entry never changes after it is built.
		X = x;
		Y = y;
		Y2 = y2;
	}

	/**
	 * Returns the X value of this entry.
	 * 
	 * @return The X value
	 */
	public double getX() {
		return X;
	}

	/**
	 * Returns the Y value of this entry.
	 * 
	 * @return The Y value
	 */
	public double getY() {
		return Y;
	}

	/**
	 * Returns the Y2 value of this entry.
	 * 
	 * @return The Y2 value
	 */
	public double getY2() {
		return Y2;
	}

}
