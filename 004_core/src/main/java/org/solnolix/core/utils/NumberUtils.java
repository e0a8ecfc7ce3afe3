package org.solnolix.core.utils;

/**
 * Number parsing for crystallographic text formats.
 */
public final class NumberUtils {

	private NumberUtils() {
	}

	/**
	 * Parses a CIF number, dropping its standard uncertainty in parentheses: "1.234(5)" gives
	 * 1.234, "-0.5" gives -0.5. The CIF place holders "?" (unknown) and "." (inapplicable), and any
	 * other text that is no number, give NaN.
	 * @param value number text, decimal point always '.'
	 * @return the value, or NaN
	 */
	public static double parseDouble( String value ) {
		final int bracket = value.indexOf('(');
		try {
			return Double.parseDouble(bracket < 0 ? value : value.substring(0, bracket));
		}
		catch ( NumberFormatException e ) {
			return Double.NaN;
		}
	}
}
