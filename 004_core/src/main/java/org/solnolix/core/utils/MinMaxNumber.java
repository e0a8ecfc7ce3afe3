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
	 * Parsing uses the default locale and yields Long or Double whatever N is; on failure the old
	 * value stays.
	 */
	@SuppressWarnings("unchecked")
	public void valueOf( String val ) {
		try {
			this.theValue = (N) NumberFormat.getInstance().parse(val);
		}
		catch ( ParseException e ) {
			e.printStackTrace();
		}
	}


}
