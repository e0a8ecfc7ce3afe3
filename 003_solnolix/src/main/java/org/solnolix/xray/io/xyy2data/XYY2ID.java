package org.solnolix.xray.io.xyy2data;

/**
 * Data ID with formatting and limits when reading in a scattering data file.
 */
public class XYY2ID {

	/** The string ID of the data */
	private String data_ID;

	/** The floating point format to use when writing Java source code */
	private String fpFormat = "%.14E";

	/**
	 * The lowest value to read in. This may be modified to prevent reading in
	 * data below a certain value.
	 */
	private double x_min = -Double.MAX_VALUE;

	/**
	 * The highest value to read in. This may be modified to prevent reading in
	 * data above a certain value.
	 */
	private double x_max = Double.MAX_VALUE;

	/**
	 * Creates a new XYY2ID with the given ID, limits and floating point format.
	 * 
	 * @param id
	 *            The ID of the data
	 * @param min
	 *            The lowest value to read from the data file
	 * @param max
	 *            The highest value to read from the data file
	 * @param format
	 *            The floating point format to use when writing Java source
	 *            code, based on printf() formatting
	 */
	public XYY2ID(String id, double min, double max, String format) {
		// Nothing is checked here. A min above max makes the reader skip every row. The format is
		// applied with "f" appended, so it must print a Java float literal.
		data_ID = id;
		x_min = min;
		x_max = max;
		fpFormat = format;
	}

	/**
	 * Creates a new XYY2ID with the given ID and limits and the default floating
	 * point format of "%.14E".
	 * 
	 * @param id
	 *            The ID of the data
	 * @param min
	 *            The lowest value to read from the data file
	 * @param max
	 *            The highest value to read from the data file
	 */
	public XYY2ID(String id, double min, double max) {
		// Leaves fpFormat at "%.14E".
		data_ID = id;
		x_min = min;
		x_max = max;
	}

	/**
	 * Creates a new XYY2ID with the given ID, the default data range limits
	 * and a floating point format of "%.14E".
	 * 
	 * @param id
	 *            The ID of the data
	 */
	public XYY2ID(String id) {
		// Keeps the field defaults, so the read takes every X.
		data_ID = id;
	}

	/**
	 * Returns the data ID.
	 * 
	 * @return The data ID
	 */
	public String getDataID() {
		return data_ID;
	}

	/**
	 * Returns the lowest X value to read.
	 * 
	 * @return The lowest X value to read
	 */
	public double getXMin() {
		return x_min;
	}

	/**
	 * Returns the highest X value to read.
	 * 
	 * @return The highest X value to read
	 */
	public double getXMax() {
		return x_max;
	}

	/**
	 * Returns the floating point format in printf style.
	 * 
	 * @return The floating point format
	 */
	public String getFpFormat() {
		return fpFormat;
	}

}
