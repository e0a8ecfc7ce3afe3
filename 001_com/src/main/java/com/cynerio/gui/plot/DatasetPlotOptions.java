/*
 * Holds the persisted plot settings for a dataset view and hands out the style object for each
 * kind of series. JAXB reads and writes every instance field directly under its XmlElement name,
 * and the static colors stay out of the XML. Three PlotOptions objects drive the main data plot,
 * the reflection strip and the error strip. The background and frame setters push one value to all
 * three areas, and getDataOptions maps each DataType to its own PlotDataOptions.
 */
package com.cynerio.gui.plot;

import jakarta.xml.bind.annotation.XmlAccessType;
import jakarta.xml.bind.annotation.XmlAccessorType;
import jakarta.xml.bind.annotation.XmlElement;
import jakarta.xml.bind.annotation.XmlRootElement;

import org.eclipse.swt.SWT;
import org.eclipse.swt.graphics.RGB;
import org.solnolix.core.utils.EnumUtils;

@XmlRootElement(name=DatasetPlotOptions.DATASET_PLOT_OPTIONS)
@XmlAccessorType(XmlAccessType.FIELD)
public class DatasetPlotOptions {
	public final static String DATASET_PLOT_OPTIONS		= "datasetPlotOptions"; //$NON-NLS-1$
	/**
	 * Default share of the plot height, in percent, for the error area; errorPlotHeight starts
	 * from it, truncated to 20.
	 */
	public final static double ERROR_AREA_HEIGHT_PERC	= 20.0;

	public final static int REFL_MARK_DEFAULT_SIZE 		= 3;
	public final static int REFL_MARK_MIN_SIZE 			= 2;
	public final static int REFL_MARK_MAX_SIZE 			= 10;
	
	/**
	 * These colors are static, so JAXB never stores them, and every instance sees a change made
	 * through any of them.
	 */
	public static RGB pattern_peak_color		= new RGB(255, 0, 255);
	public static RGB selected_peak_color		= new RGB(127, 0, 255);
	public static RGB hkl_phase_color			= new RGB(24, 24, 24);
	public static RGB hkl_cell_color			= new RGB(0, 0, 255);
	public static RGB hkl_peaks_color			= new RGB(0, 255, 0);
	
	@XmlElement(name="reflLabelsShow")
	public boolean reflLabelsShow		= false;
	@XmlElement(name="reflLabelsSortOnDspacing")
	public boolean reflLabelsSortOnDspacing = false;
	@XmlElement(name="reflLabelsFormat")
	public ReflectionLabelsFormat reflLabelsFormat = ReflectionLabelsFormat.LABEL_HKL;
	
	@XmlElement(name="reflectionLabelsOrientation")
	public int reflectionLabelsOrientation	= SWT.VERTICAL;
	@XmlElement(name="reflectionLabelsMaxNumber")
	public int reflectionLabelsMaxNumber	= 10;

	public enum DataType {
		EXPERIMENTAL,
		CALCULATED, 
		SIMULATED,
		BACKGROUND,
		ERROR,
		REFL_MARKS,
		PHASES,
		DATASET,
		DATASET_CALCULATED
	}
	
	@XmlElement(name="axisScaleX")
	private String axisScaleX = "original"; //$NON-NLS-1$
	@XmlElement(name="axisScaleY")
	private String axisScaleY = "linear"; //$NON-NLS-1$

	@XmlElement(name="reflMarkSize")
	private int reflMarkSize	= 8;
	@XmlElement(name="errorPlotHeight")
	private int errorPlotHeight	= (int)ERROR_AREA_HEIGHT_PERC; // in % 0-100
	
	@XmlElement(name="dataPlotOptions")
	private PlotOptions dataPlotOptions = new PlotOptions();
	@XmlElement(name="reflPlotOptions")
	private PlotOptions reflPlotOptions = null;
	@XmlElement(name="errPlotOptions")
	private PlotOptions errPlotOptions = null;

	@XmlElement(name="datasetDataOptions")
	private PlotDataOptions datasetDataOptions = new PlotDataOptions(PlotStyle.LINE_AND_SYMBOL, PlotMark.DIAMOND, new RGB(228, 26, 28));
	@XmlElement(name="datasetCalcDataOptions")
	private PlotDataOptions datasetCalcDataOptions = new PlotDataOptions(PlotStyle.LINE, PlotMark.DIAMOND, new RGB(228, 26, 28));
	@XmlElement(name="expDataOptions")
	private PlotDataOptions expDataOptions = new PlotDataOptions(PlotStyle.SYMBOL, PlotMark.DIAMOND, new RGB(228, 26, 28));
	@XmlElement(name="modDataOptions")
	private PlotDataOptions modDataOptions = new PlotDataOptions(PlotStyle.LINE, PlotMark.DIAMOND, new RGB(0, 0, 255));
	@XmlElement(name="calcDataOptions")
	private PlotDataOptions calcDataOptions = new PlotDataOptions(PlotStyle.LINE, PlotMark.DIAMOND, new RGB(0, 0, 0));
	@XmlElement(name="bgDataOptions")
	private PlotDataOptions bgDataOptions = new PlotDataOptions(PlotStyle.LINE, PlotMark.DIAMOND, new RGB(128, 128, 128));
	@XmlElement(name="phasesDataOptions")
	private PlotDataOptions phasesDataOptions = new PlotDataOptions(PlotStyle.LINE, PlotMark.DIAMOND, new RGB(228, 26, 28));
	@XmlElement(name="errDataOptions")
	private PlotDataOptions errDataOptions = new PlotDataOptions(PlotStyle.LINE, PlotMark.DIAMOND, new RGB(255, 0, 255));
	@XmlElement(name="reflMarksOptions")
	private PlotDataOptions reflMarksOptions = new PlotDataOptions(PlotStyle.SYMBOL, PlotMark.V_LINE, new RGB(128, 128, 128), new RGB(192, 192, 192), 
			REFL_MARK_DEFAULT_SIZE, 1, false, false, false, false, true, REFL_MARK_MIN_SIZE, REFL_MARK_MAX_SIZE);
	@XmlElement(name="reflLabelsOptions")
	private PlotDataOptions reflLabelsOptions = new PlotDataOptions(PlotStyle.LINE, PlotMark.DIAMOND, new RGB(255, 0, 255));
	
	/**
	 * Sets the defaults that the field initializers cannot. Datasets and phases use the palette,
	 * and the simulated, background and phase series start hidden. The main plot gets a top-right
	 * legend, and the two secondary PlotOptions are built here.
	 */
	public DatasetPlotOptions() {
		datasetDataOptions.setUsePalette(true);
		datasetDataOptions.setLegendColorAuto(true);
		modDataOptions.setVisible(false);
		bgDataOptions.setVisible(false);
		phasesDataOptions.setVisible(false);
		phasesDataOptions.setUsePalette(true);
		
		dataPlotOptions.setShowLegend(true);
		dataPlotOptions.setLegendPosition(PlotOptions.LegendPosition.TOP_RIGHT);
		
		// The reflection strip gets a legend at the left edge of the data and tooltips, but no
		// zoom rectangle.
		reflPlotOptions = new PlotOptions();
		reflPlotOptions.setShowZoomRect(false);
		reflPlotOptions.setShowLegend(true);
		reflPlotOptions.legendPosition = PlotOptions.LegendPosition.DATA_LEFT;
		reflPlotOptions.setShowTooltips(true);

		// The error strip shows neither a zoom rectangle nor a legend.
		errPlotOptions = new PlotOptions();
		errPlotOptions.setShowZoomRect(false);
		errPlotOptions.setShowLegend(false);
	}
	
	/**
	 * Reads only the main plot; the three areas stay equal only because the matching setter writes
	 * all of them.
	 */
	public RGB getPlotBackgroundColor() {
		return dataPlotOptions.getPlotBackgroundColor();
	}
	
	public void setPlotBackgroundColor(RGB plotBackgroundColor) {
		dataPlotOptions.setPlotBackgroundColor(plotBackgroundColor);
		reflPlotOptions.setPlotBackgroundColor(plotBackgroundColor);
		errPlotOptions.setPlotBackgroundColor(plotBackgroundColor);
	}

	public boolean getPlotFrameColorDefault() {
		return dataPlotOptions.getPlotFrameColorDefault();
	}
	
	public void setPlotFrameColorDefault(boolean plotFrameColorDefault) {
		dataPlotOptions.setPlotFrameColorDefault(plotFrameColorDefault);
		reflPlotOptions.setPlotFrameColorDefault(plotFrameColorDefault);
		errPlotOptions.setPlotFrameColorDefault(plotFrameColorDefault);
	}
	
	public String getAxisScaleX() {
		return axisScaleX;
	}
	
	public void setAxisScaleX(String axisScaleX) {
		this.axisScaleX = axisScaleX;
	}
	
	public String getAxisScaleY() {
		return axisScaleY;
	}
	
	public void setAxisScaleY(String axisScaleY) {
		this.axisScaleY = axisScaleY;
	}

	public PlotOptions getDataPlotOptions() {
		return dataPlotOptions;
	}

	public PlotOptions getReflPlotOptions() {
		return reflPlotOptions;
	}

	public PlotOptions getErrPlotOptions() {
		return errPlotOptions;
	}
	
	/**
	 * Returns the stored object itself, so callers edit the shared style directly. DATASET has no
	 * case of its own and falls to the default, datasetDataOptions. A null dataType throws
	 * NullPointerException at the switch.
	 */
	public PlotDataOptions getDataOptions(DataType dataType) {
		switch (dataType) {
		case EXPERIMENTAL : {
			return expDataOptions;
		}
		case CALCULATED: {
			return calcDataOptions;
		}
		case SIMULATED: {
			return modDataOptions;
		}
		case BACKGROUND: {
			return bgDataOptions;
		}
		case ERROR: {
			return errDataOptions;
		}
		case REFL_MARKS: {
			return reflMarksOptions;
		}
		case PHASES: {
			return phasesDataOptions;
		}
		case DATASET_CALCULATED: {
			return datasetCalcDataOptions; 
		}
		default: {
			return datasetDataOptions;
		}
		}
	}
	
	/**
	 * Text of a reflection label; toString gives the combo text that fromLabel reads back.
	 */
	public enum ReflectionLabelsFormat {
		/**
		 * The label strings are both the combo text and what fromLabel matches, so editing one
		 * changes which text is accepted back. For example, "Label - hkl" maps to LABEL_HKL, the
		 * default of reflLabelsFormat.
		 */
		HKL("hkl"), LABEL("Label"), SHORT_LABEL("Short label"), SHORT_LABEL_HKL("Short label - hkl"), LABEL_HKL("Label - hkl");

		private final String label;

		ReflectionLabelsFormat(String label) {
			this.label = label;
		}

		@Override
		public String toString() {
			return label;
		}

		/**
		 * The constant whose toString equals label, or null.
		 */
		public static ReflectionLabelsFormat fromLabel(String label) {
			return EnumUtils.find(ReflectionLabelsFormat.class, label).orElse(null);
		}
	}
	
}
