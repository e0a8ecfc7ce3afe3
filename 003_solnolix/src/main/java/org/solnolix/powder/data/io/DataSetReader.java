package org.solnolix.powder.data.io;

import java.io.BufferedReader;
import java.io.IOException;
import org.solnolix.powder.data.DataPoint;
import org.solnolix.powder.data.DataSet;
import org.solnolix.powder.data.Pattern;

/**
 * Reads powder data given as text columns x, y and optionally the standard deviation of y,
 * separated by blanks, tabs or commas (the XY and CSV files that {@link DataSetWriter} writes).
 * Extra columns after the third are ignored. A line whose first field is not a number is a
 * header or comment; blank lines are skipped. Each run of number rows after a header makes one
 * pattern, so a file written with several patterns reads back as several. Without a third
 * column the standard deviation keeps the default of {@link DataPoint}.
 */
public class DataSetReader {

	/**
	 * The formats offered in the file dialogs, with their file name extensions (several are
	 * separated by ';', "*" stands for any) and descriptions.
	 */
	public enum InputFormats {
		XY("xy", "XY data"),
		CSV("csv", "Comma separated values"),
		ALL("*", "All files");

		public String extension;
		public String description;

		private InputFormats(String ext, String desc) {
			extension = ext;
			description = desc;
		}

		/** The file dialog filters, one per format, e.g. "*.xy". */
		public static String[] getFilterExtensions() {
			String[] filters = new String[values().length];
			for (InputFormats format : values()) {
				filters[format.ordinal()] = "*." + format.extension.replace(";", ";*.");
			}
			return filters;
		}

		/** The file dialog filter names, one per format, e.g. "XY data (*.xy)". */
		public static String[] getFilterNames() {
			String[] names = new String[values().length];
			String[] filters = getFilterExtensions();
			for (InputFormats format : values()) {
				names[format.ordinal()] = format.description + " (" + filters[format.ordinal()] + ")";
			}
			return names;
		}
	}

	private static final java.util.regex.Pattern NUMBER = java.util.regex.Pattern.compile("[-+]?(\\d+\\.?\\d*|\\.\\d+)([eE][-+]?\\d+)?");

	private BufferedReader reader;

	/**
	 * The reader is only stored; it is neither opened nor closed here.
	 */
	public DataSetReader(BufferedReader input) {
		reader = input;
	}

	/** Get the BufferedReader. */
	public BufferedReader getReader() {
		return reader;
	}

	/**
	 * Read all patterns of the input into a new data set, which has no pattern if the input
	 * holds no number rows.
	 *
	 * @return the data set read
	 * @throws IOException on a read error
	 * @throws UnsupportedFormatException on a number row with fewer than two fields, with another
	 *             field count than the first row of its pattern, or with a field that is not a
	 *             number
	 */
	public DataSet read() throws IOException, UnsupportedFormatException {
		DataSet dataSet = new DataSet();
		Pattern pattern = null;
		int columns = 0;
		int lineNumber = 0;
		String line;
		while ((line = reader.readLine()) != null) {
			lineNumber++;
			String[] fields = line.trim().split("[\\s,]+");
			if (fields[0].isEmpty()) {
				continue;
			}
			if (!NUMBER.matcher(fields[0]).matches()) {
				pattern = null;
				continue;
			}
			if (pattern == null) {
				pattern = new Pattern();
				dataSet.addPattern(pattern);
				columns = fields.length;
			}
			if (fields.length < 2 || fields.length != columns) {
				throw new UnsupportedFormatException("Line " + lineNumber + ": " + fields.length
						+ " columns where " + Math.max(columns, 2) + " are expected");
			}
			try {
				DataPoint point = new DataPoint(Double.parseDouble(fields[0]), Double.parseDouble(fields[1]));
				if (columns > 2) {
					point.setSigma(Double.parseDouble(fields[2]));
				}
				pattern.addPoint(point);
			} catch (NumberFormatException e) {
				throw new UnsupportedFormatException("Line " + lineNumber + ": not a number: " + line.trim());
			}
		}
		return dataSet;
	}
}
