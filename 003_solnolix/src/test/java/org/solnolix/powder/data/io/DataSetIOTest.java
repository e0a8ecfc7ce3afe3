/*
 * Exercises the text data-set reader and writer through strings and a temporary directory. read
 * parses a string directly, while write picks a writer from a file name and collects its output as
 * text. Together they let a written data set be read straight back. The tests cover the reader's
 * rules for headers, columns, sigma and point order, and its errors on bad rows. They also cover
 * which columns and patterns the writer emits, and how the reader and writer factories respond to
 * extensions and missing files.
 */
package org.solnolix.powder.data.io;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.IOException;
import java.io.StringReader;
import java.io.StringWriter;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.EnumSet;
import java.util.List;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;
import org.solnolix.powder.data.DataPoint;
import org.solnolix.powder.data.DataSet;
import org.solnolix.powder.data.Pattern;
import org.solnolix.powder.data.io.DataSetWriter.ExportDataType;
import org.solnolix.powder.instrument.XRayDiffractometer;

class DataSetIOTest {

	private static DataSet read(String text) throws IOException, UnsupportedFormatException {
		return new DataSetReader(new BufferedReader(new StringReader(text))).read();
	}

	/**
	 * The file name only chooses the format through the factory; nothing is written to disk.
	 * Closing the BufferedWriter in the try block flushes it, so toString sees all of the output.
	 */
	private static String write(DataSet dataSet, String fileName, EnumSet<ExportDataType> types, boolean all)
			throws IOException, UnsupportedFormatException {
		DataSetWriter writer = DataSetWriterFactory.createWriter(dataSet, fileName);
		writer.setWriteAll(all);
		writer.setExportDataType(types);
		StringWriter text = new StringWriter();
		try (BufferedWriter out = new BufferedWriter(text)) {
			writer.write(out);
		}
		return text.toString();
	}

	@Test
	void readsColumnsSkipsHeadersAndDefaultsSigma() throws Exception {
		// The comment line, the text header and the blank line are all skipped, which leaves two
		// data rows in one pattern.
		DataSet xy = read("# measured on Cu\n2theta intensity\n\n10.0 400\n10.02 0.5\n");
		assertEquals(1, xy.getPatternNumber());
		List<DataPoint> points = xy.getPattern(0).getOriginalPointList();
		assertEquals(2, points.size());
		assertEquals(10.02, points.get(1).getXValue());
		// counting statistics above 1, else 1
		assertEquals(20.0, points.get(0).getSigma());
		assertEquals(1.0, points.get(1).getSigma());

		DataSet csv = read("x,y,sigma\n20.5,100,3.5\n20.4,90,3\n");
		DataPoint first = csv.getPattern(0).getOriginalPointList().get(0);
		// points come in ascending x, the sigma column is taken as it is
		assertEquals(20.4, first.getXValue());
		assertEquals(3.0, first.getSigma());

		// Input that holds only a header yields a data set with no pattern at all.
		assertEquals(0, read("# nothing but a header\n").getPatternNumber());
	}

	@Test
	void badRowsAreRejected() {
		// The rejected cases are a non-numeric value, a three-column row followed by a two-column
		// one, and a lone column.
		assertThrows(UnsupportedFormatException.class, () -> read("10.0 5\n10.1 abc\n"));
		assertThrows(UnsupportedFormatException.class, () -> read("10.0 5 2\n10.1 6\n"));
		assertThrows(UnsupportedFormatException.class, () -> read("10.0\n"));
	}

	@Test
	void writesTheSelectedColumns() throws Exception {
		// The single point has y 100, calc 90, background 10 and an extra value 80 in slot 1. This
		// lets each export column be told apart in the output.
		Pattern pattern = new Pattern();
		pattern.setLabel("p");
		DataPoint point = new DataPoint(30.0, 100);
		point.setYCalc(90);
		point.setBackground(10);
		point.setOptValue(1, 80);
		pattern.addPoint(point);
		DataSet dataSet = new DataSet();
		dataSet.addPattern(pattern);

		String csv = write(dataSet, "out.CSV", EnumSet.of(ExportDataType.EXP_DATA, ExportDataType.DIFF_DATA,
				ExportDataType.BKG_DATA, ExportDataType.PHASES_DATA), true);
		// The upper-case .CSV still selects commas. Sigma 10 is the square root of 100, diff 10 is
		// 100 - 90, and phase_1 is the slot-1 value. Line separators are normalised because the
		// writer uses the platform's.
		assertEquals("# p\n# x,y,sigma,diff,background,phase_1\n30.0,100.0,10.0,10.0,10.0,80.0\n",
				csv.replace(System.lineSeparator(), "\n"));

		String xy = write(dataSet, "out.xy", EnumSet.of(ExportDataType.CALC_DATA), true);
		// The .xy format separates columns with spaces and names the calculated column ycalc.
		assertEquals("# p\n# x ycalc\n30.0 90.0\n", xy.replace(System.lineSeparator(), "\n"));

		// a free peak's intensity goes to the point nearest to its position
		dataSet.setInstrument(new XRayDiffractometer());
		pattern.getFreePeaksListModel().addPeak(dataSet.getInstrument().getD(30.2), 55);
		String peaks = write(dataSet, "out.xy", EnumSet.of(ExportDataType.PEAKS_DATA), true);
		assertEquals("# p\n# x peaks\n30.0 55.0\n", peaks.replace(System.lineSeparator(), "\n"));
	}

	@Test
	void writeAllOrOnlyTheActivePatternAndReadBack() throws Exception {
		// Both rows carry a third column, so their sigmas are 1.5 and 2.5 as read, not derived.
		// The simulated pattern adds the points 5, 5.5 and 6.
		DataSet dataSet = read("1 10 1.5\n2 20 2.5\n");
		Pattern second = Pattern.simulatedPattern(5, 6, 0.5);
		dataSet.addPattern(second);

		// Writing all patterns to one .xy file and reading it back must give two patterns again,
		// with sigma kept.
		DataSet all = read(write(dataSet, "a.xy", EnumSet.of(ExportDataType.EXP_DATA), true));
		assertEquals(2, all.getPatternNumber());
		assertEquals(2.5, all.getPattern(0).getOriginalPointList().get(1).getSigma());
		assertEquals(3, all.getPattern(1).getOriginalPointList().size());

		// With writeAll off, only the active pattern is written. A label containing spaces must
		// not stop the .csv from being read back.
		dataSet.setActiveData(second);
		second.setLabel("2 theta scan");
		DataSet one = read(write(dataSet, "a.csv", EnumSet.of(ExportDataType.EXP_DATA), false));
		assertEquals(1, one.getPatternNumber());
		assertEquals(6.0, one.getPattern(0).getDomain().getMax());
	}

	@Test
	void factoriesChooseByExtension(@TempDir Path dir) throws Exception {
		// The .XY extension is upper case. The first content mixes a two-column row with a
		// three-column one, so reading it must fail.
		Path file = dir.resolve("sample.XY");
		Files.writeString(file, "# test\n28.0 50\n28.5 450 21\n", StandardCharsets.UTF_8);
		assertThrows(UnsupportedFormatException.class, () -> DataSetReaderFactory.createReader(file.toString()).read());
		Files.writeString(file, "# test\n28.0 50\n28.5 450\n", StandardCharsets.UTF_8);

		DataSetReader reader = DataSetReaderFactory.createReader(file.toString());
		DataSet dataSet;
		// The try block closes the reader's own stream once the data set has been read.
		try (BufferedReader in = reader.getReader()) {
			dataSet = reader.read();
		}
		// Setting the instrument on the data set must reach its pattern as well.
		dataSet.setInstrument(new XRayDiffractometer());
		assertNotNull(dataSet.getPattern(0).getInstrument());
		assertEquals(2, dataSet.getPattern(0).getOriginalPointList().size());

		// An unknown extension gives no reader rather than an error. A missing file raises
		// IOException. For writers, an unknown extension raises UnsupportedFormatException and a
		// name with no extension raises IOException.
		assertNull(DataSetReaderFactory.createReader(dir.resolve("sample.raw").toString()));
		assertThrows(IOException.class, () -> DataSetReaderFactory.createReader(dir.resolve("missing.xy").toString()));
		assertThrows(UnsupportedFormatException.class, () -> DataSetWriterFactory.createWriter(dataSet, "out.raw"));
		assertThrows(IOException.class, () -> DataSetWriterFactory.createWriter(dataSet, "out"));
		assertTrue(List.of(DataSetReader.InputFormats.getFilterExtensions()).contains("*.csv"));
	}
}
