package com.cynerio.gui.plot.scale;

/**
* Defines the mapping between the user (data) domain and the plotting
* axis domain and vice versa.
**/

public interface AxisScale {
	//e.g. "linear", "d space", "Q space" etc.
	String getName();
	
	//e.g. "x", "d [\u212B]" etc.
	String getUnitLabel();
	
	//converts user domain value to axis domain value
	double toAxisValue(double x);
	//converts axis domain value to user domain 
	double fromAxisValue(double x);
}
