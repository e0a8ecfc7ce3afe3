/*
 * Orders two values into a min/max pair; for example, (5, 2) gives min 2 and max 5.
 */
package com.cynerio.gui.common;

public class DoubleRange {
	public double min;
	public double max;
	
	public DoubleRange(double v1, double v2) {
		this.min = (v2 > v1 ? v1 : v2);
		this.max = (v2 > v1 ? v2 : v1);
	}
	
	@Override
	public String toString() {
		return "range ( " + this.min + " - " + this.max + " )";
	}
}
