/*
 * Display settings for one plot series, bound to XML by JAXB through field access, so every field
 * is written, the annotated ones under their given element names. Colors are stored as separate
 * red, green and blue ints and rebuilt into a new RGB on each read. The legend color is either the
 * data color, in auto mode, or its own stored color. Editability flags and mark size bounds are
 * stored for other code to read and are not enforced here.
 */
package com.cynerio.gui.plot;

import jakarta.xml.bind.annotation.XmlAccessType;
import jakarta.xml.bind.annotation.XmlAccessorType;
import jakarta.xml.bind.annotation.XmlElement;
import jakarta.xml.bind.annotation.XmlRootElement;

import org.eclipse.swt.graphics.RGB;

@XmlRootElement
@XmlAccessorType(XmlAccessType.FIELD)
public class PlotDataOptions {
	/**
	 * Unannotated fields are still bound under field access, using their field names.
	 */
	private boolean usePalette = false;
	private boolean editableColors = true;
	private boolean editablePlotStyle = true;
	private boolean editablePlotMark = true;
	private boolean editableMarkSize = true;
	/**
	 * Mark size bounds default to 1 and 10; setMarkSize does not check against them.
	 */
	private int minMarkSize = 1;
	private int maxMarkSize = 10;
	@XmlElement(name = "visible")
	private boolean visible = true;
	@XmlElement(name = "plotMark")
	private PlotMark plotMark = PlotMark.CROSS;
	@XmlElement(name = "plotStyle")
	private PlotStyle plotStyle = PlotStyle.LINE_AND_SYMBOL;
	@XmlElement(name = "markSize")
	private int markSize = 2;
	@XmlElement(name = "lineWidth")
	private int lineWidth = 2;
	@XmlElement(name = "palette")
	private ColorScheme palette = ColorScheme.fromLabel("Accent");
	@XmlElement(name = "dataColorRED")
	private int dataColorRED = 0;
	@XmlElement(name = "dataColorGREEN")
	private int dataColorGREEN = 0;
	@XmlElement(name = "dataColorBLUE")
	private int dataColorBLUE = 0;
	@XmlElement(name = "legendColorAuto")
	private boolean legendColorAuto = true;
	@XmlElement(name = "legendColorRED")
	private int legendColorRED = 0;
	@XmlElement(name = "legendColorGREEN")
	private int legendColorGREEN = 0;
	@XmlElement(name = "legendColorBLUE")
	private int legendColorBLUE = 0;

	/**
	 * JAXB needs a no-argument constructor to create instances before filling their fields during
	 * unmarshalling.
	 */
	public PlotDataOptions() {
	}

	/**
	 * Sets only style, mark and data color; the legend follows the data color, and mark size and
	 * line width keep their default of 2.
	 */
	public PlotDataOptions(PlotStyle plotStyle_in, PlotMark plotMark_in,
			RGB dataColor_in) {
		plotMark = plotMark_in;
		plotStyle = plotStyle_in;
		dataColorRED = dataColor_in.red;
		dataColorGREEN = dataColor_in.green;
		dataColorBLUE = dataColor_in.blue;
		legendColorAuto = true;
	}

	/**
	 * An explicit legend color is given, so auto mode is switched off.
	 */
	public PlotDataOptions(PlotStyle plotStyle_in, PlotMark plotMark_in,
			RGB dataColor_in, RGB legendColor_in, int markSize_in,
			int lineWidth_in) {
		plotMark = plotMark_in;
		plotStyle = plotStyle_in;
		dataColorRED = dataColor_in.red;
		dataColorGREEN = dataColor_in.green;
		dataColorBLUE = dataColor_in.blue;
		legendColorAuto = false;
		legendColorRED = legendColor_in.red;
		legendColorGREEN = legendColor_in.green;
		legendColorBLUE = legendColor_in.blue;
		markSize = markSize_in;
		lineWidth = lineWidth_in;
	}

	/**
	 * The full form also sets the palette flag, which properties are editable and the mark size
	 * bounds; nothing checks that markSize lies between min and max.
	 */
	public PlotDataOptions(PlotStyle plotStyle_in, PlotMark plotMark_in,
			RGB dataColor_in, RGB legendColor_in, int markSize_in,
			int lineWidth_in, boolean usePalette_in, boolean editableColor_in,
			boolean editablePlotStyle_in, boolean editablePlotMark_in,
			boolean editableMarkSize_in, int minMarkSize_in, int maxMarkSize_in) {
		plotMark = plotMark_in;
		plotStyle = plotStyle_in;
		dataColorRED = dataColor_in.red;
		dataColorGREEN = dataColor_in.green;
		dataColorBLUE = dataColor_in.blue;
		legendColorAuto = false;
		legendColorRED = legendColor_in.red;
		legendColorGREEN = legendColor_in.green;
		legendColorBLUE = legendColor_in.blue;
		markSize = markSize_in;
		lineWidth = lineWidth_in;
		usePalette = usePalette_in;
		editableColors = editableColor_in;
		editablePlotStyle = editablePlotStyle_in;
		editablePlotMark = editablePlotMark_in;
		editableMarkSize = editableMarkSize_in;
		minMarkSize = minMarkSize_in;
		maxMarkSize = maxMarkSize_in;
	}

	public boolean isVisible() {
		return visible;
	}

	public void setVisible(boolean flag) {
		visible = flag;
	}

	public PlotMark getPlotMark() {
		return plotMark;
	}

	public void setPlotMark(PlotMark plotMark_in) {
		plotMark = plotMark_in;
	}

	public PlotStyle getPlotStyle() {
		return plotStyle;
	}

	public void setPlotStyle(PlotStyle plotStyle_in) {
		plotStyle = plotStyle_in;
	}

	public ColorScheme getPalette() {
		return palette;
	}

	public void setPalette(ColorScheme palette_in) {
		// Keeps the given scheme itself, often a shared one of ColorSchemes: copying into the
		// palette held before would overwrite that built-in scheme, and the palette editor's
		// changes to the chosen scheme would not reach the plot.
		palette = palette_in;
	}

	/**
	 * A new RGB on each call, so changing the returned object leaves these options untouched; use
	 * setDataColor instead.
	 */
	public RGB getDataColor() {
		return new RGB(dataColorRED, dataColorGREEN, dataColorBLUE);
	}

	public void setDataColor(RGB dataColor_in) {
		dataColorRED = dataColor_in.red;
		dataColorGREEN = dataColor_in.green;
		dataColorBLUE = dataColor_in.blue;
	}

	public RGB getLegendColor() {
		RGB legendColor;
		// In auto mode a data color of (255, 0, 0) gives a legend of (255, 0, 0), whatever the
		// legend fields hold.
		if (legendColorAuto) {
			legendColor = new RGB(dataColorRED, dataColorGREEN, dataColorBLUE);
		} else {
			legendColor = new RGB(legendColorRED, legendColorGREEN,
					legendColorBLUE);
		}

		return legendColor;
	}

	/**
	 * Does not clear auto mode: while legendColorAuto is true, getLegendColor keeps returning the
	 * data color.
	 */
	public void setLegendColor(RGB legendColor_in) {
		legendColorRED = legendColor_in.red;
		legendColorGREEN = legendColor_in.green;
		legendColorBLUE = legendColor_in.blue;
	}

	public boolean isLegendColorAuto() {
		return legendColorAuto;
	}

	public void setLegendColorAuto(boolean auto) {
		legendColorAuto = auto;
	}

	/**
	 * A constant 0.8 for every instance; it is neither stored nor serialized.
	 */
	public float getDisabledBlending() {
		return 0.8f;
	}

	public int getMarkSize() {
		return markSize;
	}

	public void setMarkSize(int markSize_in) {
		markSize = markSize_in;
	}

	public int getLineWidth() {
		return lineWidth;
	}

	public void setLineWidth(int lineWidth_in) {
		lineWidth = lineWidth_in;
	}

	public boolean usePalette() {
		return usePalette;
	}

	public void setUsePalette(boolean flag) {
		usePalette = flag;
	}

	public boolean isEditableColor() {
		return editableColors;
	}

	public void setEditableColor(boolean flag) {
		editableColors = flag;
	}

	public boolean isEditablePlotStyle() {
		return editablePlotStyle;
	}

	public void setEditablePlotStyle(boolean flag) {
		editablePlotStyle = flag;
	}

	public boolean isEditablePlotMark() {
		return editablePlotMark;
	}

	public void setEditablePlotMark(boolean flag) {
		editablePlotMark = flag;
	}

	public boolean isEditableMarkSize() {
		return editableMarkSize;
	}

	public void setEditableMarkSize(boolean flag) {
		editableMarkSize = flag;
	}

	public int getMinMarkSize() {
		return minMarkSize;
	}

	public void setMinMarkSize(int size) {
		minMarkSize = size;
	}

	public int getMaxMarkSize() {
		return maxMarkSize;
	}

	public void setMaxMarkSize(int size) {
		maxMarkSize = size;
	}
}
