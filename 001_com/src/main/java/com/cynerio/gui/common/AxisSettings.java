/*
 * Holds the display settings for one axis: a title, a numeric minimum and maximum, SWT alignment
 * styles for its label and its field, and a width.
 */
package com.cynerio.gui.common;

import org.eclipse.swt.SWT;

public class AxisSettings {
	
	public String title = null;
	public double minimum = 0.0;
	public double maximum = 0.0;
	public int labelStyle = SWT.LEFT;
	public int fieldStyle = SWT.CENTER;
	public int width = 256;
	
	/**
	 * The only constructor assigns all six fields, so the field initialisers never survive
	 * construction.
	 */
	public AxisSettings(String title, double minimum, double maximum, int labelStyle, int fieldStyle, int width) {
		this.title = title;
		this.minimum = minimum;
		this.maximum = maximum;
		this.labelStyle = labelStyle;
		this.fieldStyle = fieldStyle;
		this.width = width;
	}

}
