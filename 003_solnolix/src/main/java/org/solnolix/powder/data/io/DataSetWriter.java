package org.solnolix.powder.data.io;

import java.io.BufferedWriter;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.EnumSet;
import java.util.List;
import java.util.Set;

import org.solnolix.powder.data.DataPoint;
import org.solnolix.powder.data.DataSet;
import org.solnolix.powder.data.Instrument;
import org.solnolix.powder.data.Pattern;
import org.solnolix.structure.diffraction.PeakFree;

/**
 * Writes the patterns of a data set as text columns, one row per point. Each pattern starts with
 * two header lines, its label and the column names, as '#' comments; for XY the columns are
 * separated by blanks, for CSV by commas. Which columns follow x is chosen by
 * {@link ExportDataType}, in this order: y and its standard deviation, calculated y, difference
 * y - calculated y, background, one column per phase, and peak intensities (each free peak's
 * intensity at the point nearest to its position, 0 elsewhere).
 */
public class DataSetWriter {

	/**
	 * The kinds of data that can be written.
	 */
	public enum ExportDataType {
		EXP_DATA, CALC_DATA, DIFF_DATA, BKG_DATA, PHASES_DATA, PEAKS_DATA
	}

	/**
	 * The formats written, by file name extension, with their column separator and the prefix
	 * of their header lines. The factory matches the extensions in any case.
	 */
	public enum OutputFormats {
		XY("xy", " ", "# "),
		CSV("csv", ",", "# ");

		public String extension;
		private final String separator;
		private final String headerPrefix;

		private OutputFormats(String ext, String separator, String headerPrefix) {
			extension = ext;
			this.separator = separator;
			this.headerPrefix = headerPrefix;
		}
	}

	private final DataSet dataSet;
	private final OutputFormats format;
	private boolean writeAll = true;
	private EnumSet<ExportDataType> exportDataType = EnumSet.of(ExportDataType.EXP_DATA);

	/**
	 * @param dataSet the data set to write
	 * @param format the format to write
	 */
	public DataSetWriter(DataSet dataSet, OutputFormats format) {
		this.dataSet = dataSet;
		this.format = format;
	}

	/** Write all patterns of the data set (the default), or only its active pattern. */
	public void setWriteAll(boolean writeAll) {
		this.writeAll = writeAll;
	}

	/** Choose the columns written after x; experimental data only by default. */
	public void setExportDataType(EnumSet<ExportDataType> types) {
		exportDataType = types;
	}

	/**
	 * Write the patterns; a blank line separates them. The output is not closed.
	 *
	 * @param output where to write
	 * @throws IOException on a write error
	 */
	public void write(BufferedWriter output) throws IOException {
		Pattern active = dataSet.getActivePattern();
		List<Pattern> patterns = writeAll ? dataSet.patternList()
				: (active == null ? Collections.emptyList() : List.of(active));
		for (int i = 0; i < patterns.size(); i++) {
			if (i > 0) {
				output.newLine();
			}
			writePattern(patterns.get(i), output);
		}
	}

	private void writePattern(Pattern pattern, BufferedWriter output) throws IOException {
		List<DataPoint> points = pattern.getOriginalPointList();
		Set<Integer> phases = pattern.getOptValueIndices();
		double[] peaks = new double[points.size()];
		Instrument instrument = pattern.getInstrument();
		if (exportDataType.contains(ExportDataType.PEAKS_DATA) && instrument != null) {
			for (PeakFree peak : pattern.getFreePeaksListModel().getPeaksList()) {
				DataPoint nearest = pattern.getClosestPoint(new DataPoint(instrument.getX(peak.getDSpacing()), 0));
				if (nearest != null) {
					peaks[points.indexOf(nearest)] += peak.getIntensity();
				}
			}
		}

		List<String> names = new ArrayList<>();
		names.add("x");
		if (exportDataType.contains(ExportDataType.EXP_DATA)) {
			names.add("y");
			names.add("sigma");
		}
		if (exportDataType.contains(ExportDataType.CALC_DATA)) {
			names.add("ycalc");
		}
		if (exportDataType.contains(ExportDataType.DIFF_DATA)) {
			names.add("diff");
		}
		if (exportDataType.contains(ExportDataType.BKG_DATA)) {
			names.add("background");
		}
		if (exportDataType.contains(ExportDataType.PHASES_DATA)) {
			for (int phase : phases) {
				names.add("phase_" + phase);
			}
		}
		if (exportDataType.contains(ExportDataType.PEAKS_DATA)) {
			names.add("peaks");
		}
		output.write(format.headerPrefix + pattern.getLabel());
		output.newLine();
		output.write(format.headerPrefix + String.join(format.separator, names));
		output.newLine();

		for (int i = 0; i < points.size(); i++) {
			DataPoint point = points.get(i);
			List<Double> row = new ArrayList<>();
			row.add(point.getXValue());
			if (exportDataType.contains(ExportDataType.EXP_DATA)) {
				row.add(point.getYValue());
				row.add(point.getSigma());
			}
			if (exportDataType.contains(ExportDataType.CALC_DATA)) {
				row.add(point.getYCalc());
			}
			if (exportDataType.contains(ExportDataType.DIFF_DATA)) {
				row.add(point.getYValue() - point.getYCalc());
			}
			if (exportDataType.contains(ExportDataType.BKG_DATA)) {
				row.add(point.getBackground());
			}
			if (exportDataType.contains(ExportDataType.PHASES_DATA)) {
				for (int phase : phases) {
					row.add(point.getOptValue(phase));
				}
			}
			if (exportDataType.contains(ExportDataType.PEAKS_DATA)) {
				row.add(peaks[i]);
			}
			StringBuilder text = new StringBuilder();
			for (Double value : row) {
				if (text.length() > 0) {
					text.append(format.separator);
				}
				text.append(value);
			}
			output.write(text.toString());
			output.newLine();
		}
	}
}
