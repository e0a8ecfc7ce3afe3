/*
 * Holds a plot's display settings and the static color helpers used for drawing. With field
 * access, JAXB reads and writes every instance field as an XML element, using the @XmlElement name
 * where one is given and the field name otherwise. Static fields and constants are shared by all
 * instances and are never written. The background color is stored as a ColorRGB and only passed in
 * and out as SWT RGB values copied channel by channel, so the stored object is never handed out.
 */
package com.cynerio.gui.plot;

import jakarta.xml.bind.annotation.XmlAccessType;
import jakarta.xml.bind.annotation.XmlAccessorType;
import jakarta.xml.bind.annotation.XmlElement;
import jakarta.xml.bind.annotation.XmlRootElement;

import org.eclipse.swt.graphics.RGB;

@XmlRootElement
@XmlAccessorType(XmlAccessType.FIELD)
public class PlotOptions {
	@XmlElement(name = "plotBackgroundColor")
	private ColorRGB plot_bg_color = new ColorRGB(255,255,255);
	
	@XmlElement(name = "plotFrameColorDefault")
	private boolean plot_frame_color_default = true;

	public enum LegendPosition {
		TOP_LEFT,
		TOP_RIGHT,
		DATA_LEFT,
		DATA_RIGHT,
		BOTTOM_LEFT,
		BOTTOM_RIGHT
	}
	
	@XmlElement(name = "axesLabelSize")
	public int axesLabelSize = 0;

	@XmlElement(name = "axesFontSize")
	public int axesFontSize = 14;
	
	@XmlElement(name = "legendFontSize")
	public int legendFontSize = 12;
	
	@XmlElement(name = "legendPosition")
	public LegendPosition legendPosition = LegendPosition.TOP_RIGHT;
	
	@XmlElement(name = "legendMaxLength")
	public int legendMaxLength = 360;
	
	@XmlElement(name = "reflLabelsFontSize")
	public int reflLabelsFontSize = 14;

	@XmlElement(name = "yScaleOffset")
	private double yScaleOffset = 50.0;
	
	/**
	 * Like the other unannotated instance fields below, this is bound by JAXB under its own field
	 * name because of field access.
	 */
	private boolean autoResize = false;
	public static final int PLOT_MARGINS_PX = 30;
	
	private boolean showZoomRect = true;
	
	private boolean showLegend = true;

	private boolean showText = false;
	
	private boolean showTooltips = true;
	
	public static final int AXIS_MAIN_TICKS_LENGTH = 3;
	public static final double X_AXIS_RESOLUTION = 50000;
	public static final int X_AXIS_SUBD_MIN = 5;
	public static final int X_AXIS_SUBD_MAX = 10;
	
	/**
	 * These are static and mutable, so a change is seen by every instance and by any code reading
	 * them, and it is not saved with the options.
	 */
	public static RGB plot_axis_color = new RGB(96, 96, 96);
	public static RGB scale_font_color = new RGB(12, 12, 12);
	public static RGB zoom_rect_color = new RGB(96, 96, 96);

	public static float hue_offset = -50;
	public static float sat_offset = 0;
	public static float bri_offset = 0;

	public RGB getPlotBackgroundColor() {
		return new RGB(plot_bg_color.red, plot_bg_color.green, plot_bg_color.blue);
	}
	
	/**
	 * Copies the three channels into the existing ColorRGB instead of keeping the argument, so
	 * later changes to the caller's RGB do not reach the stored color. A null argument throws
	 * NullPointerException.
	 */
	public void setPlotBackgroundColor(RGB plot_bg_color) {
		this.plot_bg_color.red = plot_bg_color.red;
		this.plot_bg_color.green = plot_bg_color.green;
		this.plot_bg_color.blue = plot_bg_color.blue;
	}
	
	public boolean getPlotFrameColorDefault() {
		return plot_frame_color_default;
	}
	
	public void setPlotFrameColorDefault(boolean plot_frame_color_default) {
		this.plot_frame_color_default = plot_frame_color_default;
	}

	public double getyScaleOffset() {
		return yScaleOffset;
	}

	public void setyScaleOffset(double yScaleOffset) {
		this.yScaleOffset = yScaleOffset;
	}

	public boolean autoResize() {
		return autoResize;
	}

	public void setAutoResize(boolean autoResize) {
		this.autoResize = autoResize;
	}

	public boolean showZoomRect() {
		return showZoomRect;
	}

	public void setShowZoomRect(boolean showZoomRect) {
		this.showZoomRect = showZoomRect;
	}

	public boolean showLegend() {
		return showLegend;
	}

	public void setShowLegend(boolean showLegend) {
		this.showLegend = showLegend;
	}

	public LegendPosition getLegendPosition() {
		return legendPosition;
	}

	public void setLegendPosition(LegendPosition legendPosition) {
		this.legendPosition = legendPosition;
	}

	public boolean showText() {
		return showText;
	}

	public void setShowText(boolean showText) {
		this.showText = showText;
	}

	public boolean showTooltips() {
		return showTooltips;
	}

	public void setShowTooltips(boolean showTooltips) {
		this.showTooltips = showTooltips;
	}

	@Deprecated
	public static final RGB offsetColor(RGB color, float delta_hue, float delta_sat, float delta_bri) {
		// Works in HSB, where hue is in degrees and saturation and brightness are in 0..1.
		float hue = color.getHSB()[0];
		float sat = color.getHSB()[1];
		float bri = color.getHSB()[2];
		
		// Out-of-range values wrap around instead of clamping: hue 350 plus 30 gives 380, then 20,
		// and saturation 0.8 plus 0.5 gives 0.3. A hue of exactly 360 is left as it is.
		hue += delta_hue;
		while(hue > 360.0)
			hue = (float)(hue - 360.0);
		while(hue < 0.0)
			hue = (float)(hue + 360.0);
		
		sat += delta_sat;
		while(sat > 1.0)
			sat = (float)(sat - 1.0);
		while(sat < 0.0)
			sat = (float)(sat + 1.0);
		
		bri += delta_bri;
		while(bri > 1.0)
			bri = (float)(bri - 1.0);
		while(bri < 0.0)
			bri = (float)(bri + 1.0);
		
		return new RGB(hue, sat, bri);
	}
	
	//returns result of mixing of two colors in specified proportion
	public static RGB blendColor(RGB color1, RGB color2, float color2Ratio) {
		// Ratios at or below 0 return the color1 instance itself, and ratios at or above 1 return
		// the color2 instance itself, not copies.
		if (color2Ratio <= 0) {
			return color1;
		}
		else if (color2Ratio >= 1) {
			return color2;
		}
		else {
			// Each channel is a weighted average truncated toward zero: red values of 0 and 255 at
			// ratio 0.5 give 127.5, which is stored as 127.
			int r = (int)(color2Ratio * color2.red + (1.0 - (double) color2Ratio) * color1.red);
			int g = (int)(color2Ratio * color2.green + (1.0 - (double) color2Ratio) * color1.green);
			int b = (int)(color2Ratio * color2.blue + (1.0 - (double) color2Ratio) * color1.blue);
			
			// Keeps each channel in 0..255, the range that SWT's RGB constructor accepts.
			if (r<0) r = 0;
			if (g<0) g = 0;
			if (b<0) b = 0;
			if (r>255) r = 255;
			if (g>255) g = 255;
			if (b>255) b = 255;
			
			return new RGB(r, g, b);
		}
	}
}
