/*
 * Turns a whitespace-separated data text into per-element tables and then into Java source.
 * readXYY2Data splits the input into one XYY2Table per header line, keeping X, Y, Y2 rows whose X
 * lies within the XYY2ID limits. writeElementData emits one class per table with its columns as
 * float arrays. writeTableData emits a class whose two-dimensional arrays refer to those classes
 * through element-symbol packages, so element classes must be written with the symbol as
 * elementName for that output to compile.
 */
package org.solnolix.xray.io.xyy2data;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.FileWriter;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.StringTokenizer;

import org.solnolix.structure.structure.ChemicalElement;
import org.solnolix.structure.structure.PeriodicTable;

public abstract class XYY2IO {

	/**
	 * A line with one token opens a new table, a line with exactly three tokens becomes an entry
	 * of the open table, and other lines are skipped. A table joins the result only when the next
	 * header arrives or input ends, so the list follows header order.
	 */
	public static List<XYY2Table> readXYY2Data(BufferedReader reader,
			XYY2ID dataID) throws NumberFormatException, IOException {
		String line = null;

		int currentElement = 0;

		double xmin = dataID.getXMin();
		double xmax = dataID.getXMax();

		XYY2Table tempData = null;

		List<XYY2Table> fullData = new ArrayList<>();
		while ((line = reader.readLine()) != null) {
			StringTokenizer tokenizer = new StringTokenizer(line);
			if (tokenizer.countTokens() == 1) {

				// Post-increment means the first header sees 0 and adds nothing; each later header
				// stores the table just finished.
				if (currentElement++ != 0) {
					fullData.add(tempData);
				}
				tempData = new XYY2Table(dataID);
				continue;
			} else if (tokenizer.countTokens() == 3) {
				double x = Double.parseDouble(tokenizer.nextToken());
				double y = Double.parseDouble(tokenizer.nextToken());
				double y2 = Double.parseDouble(tokenizer.nextToken());

				// Bounds are inclusive: with limits 1.0 and 2.0, X of 1.0 and 2.0 are kept and 2.5
				// dropped.
				if (x < xmin || x > xmax) { // skip if out of X-range
					continue;
				}

				XYY2Entry entry = new XYY2Entry(x, y, y2);
				tempData.addEntry(entry);
			}

		}
		// Stores the last table, which no later header closes.
		fullData.add(tempData);
		return fullData;
	}

	/**
	 * Writes src/org/solnolix/xray/data/elements/<elementName>/<dataID>.java relative to the working
	 * directory. That directory must already exist, or FileWriter throws.
	 */
	public static void writeElementData(String elementName, String dataID,
			XYY2Table elementData) throws IOException {

		String packageName = "org.solnolix.xray.data.elements." + elementName;
		String className = dataID;
		String elementsPackagePath = "src/"
				+ "org.solnolix.xray.data.elements".replace('.', '/');
		String fileName = elementsPackagePath + "/" + elementName + "/"
				+ className + ".java";
		// FileWriter creates or overwrites the file; the finally block closes it even if a write
		// throws.
		BufferedWriter writer = new BufferedWriter(new FileWriter(fileName));
		try {
		List<XYY2Entry> entries = elementData.getEntries();

		writer.write("package " + packageName + ";");
		writer.newLine();
		writer.newLine();

		writer.write("public abstract class " + className + " {");
		writer.newLine();
		writer.newLine();

		// X parameters

		writer.write("\tpublic static final float[] X = {");
		writer.newLine();
		writer.newLine();

		for (XYY2Entry entry : entries) {
			// Locale.ROOT keeps a period as decimal separator under any default locale, so with
			// "%.14E" the value 1.5 becomes "1.50000000000000E+00f, ". The trailing comma is legal
			// in a Java array initializer.
			writer.write("\t\t"
					+ String.format(Locale.ROOT, elementData.getDataID().getFpFormat(),
							entry.getX()) + "f, ");
			writer.newLine();
		}

		writer.write("\t};");
		writer.newLine();
		writer.newLine();

		// Y parameters

		writer.write("\tpublic static final float[] Y = {");
		writer.newLine();
		writer.newLine();

		for (XYY2Entry entry : entries) {
			writer.write("\t\t"
					+ String.format(Locale.ROOT, elementData.getDataID().getFpFormat(),
							entry.getY()) + "f, ");
			writer.newLine();
		}

		writer.write("\t};");
		writer.newLine();
		writer.newLine();

		// Y2 parameters

		writer.write("\tpublic static final float[] Y2 = {");
		writer.newLine();
		writer.newLine();

		for (XYY2Entry entry : entries) {
			writer.write("\t\t"
					+ String.format(Locale.ROOT, elementData.getDataID().getFpFormat(),
							entry.getY2()) + "f, ");
			writer.newLine();
		}

		writer.write("\t};");
		writer.newLine();
		writer.newLine();

		writer.write("}");

		} finally {
			writer.close();
		}

	}

	/**
	 * Only the list's size is used: position nd stands for atomic number nd + 1, so three tables
	 * give rows for Z 1, 2 and 3. An element the periodic table does not return is skipped,
	 * shifting later rows up.
	 */
	public static void writeTableData(String dataID,
			List<XYY2Table> elementData) throws IOException {

		String dataPackagePath = "src/"
				+ "org.solnolix.xray.data".replace('.', '/');
		String fileName = dataPackagePath + "/" + dataID + ".java";
		BufferedWriter writer = new BufferedWriter(new FileWriter(fileName));
		try {

		writer.write("package org.solnolix.xray.data;");
		writer.newLine();
		writer.newLine();

		writer.write("public abstract class " + dataID + " {");
		writer.newLine();
		writer.newLine();

		writer.write("\tpublic static final float[][] X = {");
		writer.newLine();
		writer.newLine();

		for (int nd = 0; nd < elementData.size(); nd++) {
			ChemicalElement element = PeriodicTable.getElementByZNumber(nd + 1);
			if (element != null) {
				writer.write("\t\torg.solnolix.xray.data.elements."
						+ element.getSymbol() + "." + dataID + ".X,");
				writer.newLine();
			}
		}
		writer.newLine();
		writer.write("\t};");
		writer.newLine();
		writer.newLine();

		writer.write("\tpublic static final float[][] Y = {");
		writer.newLine();
		writer.newLine();

		for (int nd = 0; nd < elementData.size(); nd++) {
			ChemicalElement element = PeriodicTable.getElementByZNumber(nd + 1);
			if (element != null) {
				writer.write("\t\torg.solnolix.xray.data.elements."
						+ element.getSymbol() + "." + dataID + ".Y,");
				writer.newLine();
			}
		}
		writer.newLine();
		writer.write("\t};");
		writer.newLine();
		writer.newLine();

		writer.write("\tpublic static final float[][] Y2 = {");
		writer.newLine();
		writer.newLine();

		for (int nd = 0; nd < elementData.size(); nd++) {
			ChemicalElement element = PeriodicTable.getElementByZNumber(nd + 1);
			if (element != null) {
				writer.write("\t\torg.solnolix.xray.data.elements."
						+ element.getSymbol() + "." + dataID + ".Y2,");
				writer.newLine();
			}
		}
		writer.newLine();
		writer.write("\t};");
		writer.newLine();
		writer.newLine();

		writer.write("}");
		writer.newLine();
		writer.newLine();

		} finally {
			writer.close();
		}
	}

}
