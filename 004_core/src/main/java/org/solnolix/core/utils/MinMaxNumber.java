/*
 * Holds a number of any boxed type with lower and upper bounds, and can set the number from text.
 * The bounds are only stored and returned by getMin and getMax; get, set and valueOf never compare
 * the value against them. valueOf parses the text and hands the result to toType, which converts
 * it to the boxed type of the existing values.
 */
package org.solnolix.core.utils;

import java.text.NumberFormat;
import java.text.ParseException;

public class MinMaxNumber<N extends Number> {
	private N	theValue;
	private N	minValue;
	private N	maxValue;

	public MinMaxNumber( N val, N min, N max ) {
		this.theValue = val;
		this.minValue = min;
		this.maxValue = max;
	}

	public N get() {
		return theValue;
	}

	public void set( N val ) {
		theValue = val;
	}

	public N getMin() {
		return minValue;
	}

	public N getMax() {
		return maxValue;
	}

	/**
	 * Parsing uses the default locale and converts the result to the type of the current, min or
	 * max value; on failure the old value stays.
	 */
	@SuppressWarnings("unchecked")
	public void valueOf( String val ) {
		try {
			this.theValue = toType(NumberFormat.getInstance().parse(val));
		}
		catch ( ParseException e ) {
			e.printStackTrace();
		}
	}

	@SuppressWarnings("unchecked")
	private N toType( Number parsed ) {
		// The type comes from the first non-null of value, min and max, so a null value still
		// converts to the bounds' type.
		N ref = theValue != null ? theValue : ( minValue != null ? minValue : maxValue );
		// Narrowing truncates: with an Integer reference, "3.7" parses to 3.7 and becomes 3.
		if ( ref instanceof Integer ) return (N) (Number) Integer.valueOf(parsed.intValue());
		if ( ref instanceof Long ) return (N) (Number) Long.valueOf(parsed.longValue());
		if ( ref instanceof Double ) return (N) (Number) Double.valueOf(parsed.doubleValue());
		if ( ref instanceof Float ) return (N) (Number) Float.valueOf(parsed.floatValue());
		if ( ref instanceof Short ) return (N) (Number) Short.valueOf(parsed.shortValue());
		if ( ref instanceof Byte ) return (N) (Number) Byte.valueOf(parsed.byteValue());
		// With all three null or an unlisted Number type, the parsed object is returned as is,
		// which for NumberFormat is a Long or a Double.
		return (N) parsed;
	}


}
