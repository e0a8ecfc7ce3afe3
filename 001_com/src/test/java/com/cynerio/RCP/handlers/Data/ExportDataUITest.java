/*
 * Exports a two-pattern data set with the Background column ticked, then one selected pattern with
 * the default columns. It checks the headers and the line layout, and that the first file reads
 * back as two patterns.
 */
package com.cynerio.RCP.handlers.Data;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;

import org.eclipse.swt.widgets.Shell;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;
import org.solnolix.powder.data.DataSet;
import org.solnolix.powder.data.Pattern;
import org.solnolix.powder.data.io.DataSetReaderFactory;
import org.solnolix.rcp.UI;

/**
 * Data > Export data writes a data set's patterns with the columns ticked in the Export data
 * dialog, or only the selected pattern; the files read back as the data.
 */
class ExportDataUITest {

	@TempDir
	Path dir;

	@Test
	void writesTheDataSetWithTheChosenColumnsOrOnePattern() throws Exception {
		Pattern a = DataUI.pattern("a", 15);
		Pattern b = DataUI.pattern("b", 25);
		DataSet dataSet = DataUI.project(a, b);

		Path all = dir.resolve("all.xy");
		DataUI.select(dataSet);
		UI.executeLater("ExportPattern.command", null);
		// The save path is answered before the test waits for the Export data dialog.
		UI.answerFileDialog(all.toString());
		Shell dialog = UI.waitForShell("Export data");
		UI.press(dialog, "Background");
		UI.press(dialog, "OK");
		DataUI.waitFor(() -> Files.exists(all), "written file");
		List<String> lines = Files.readAllLines(all);
		assertEquals(List.of("# a", "# x y sigma background"), lines.subList(0, 2));
		assertEquals(List.of("", "# b", "# x y sigma background"), lines.subList(403, 406));
		DataSet read = DataSetReaderFactory.createReader(all.toString()).read();
		assertEquals(2, read.getPatternNumber());
		assertArrayEquals(DataUI.y(b), DataUI.y(read.getPattern(1)));

		Path one = dir.resolve("one.xy");
		DataUI.select(b);
		UI.executeLater("ExportPattern.command", null);
		UI.answerFileDialog(one.toString());
		UI.press(UI.waitForShell("Export data"), "OK");
		DataUI.waitFor(() -> Files.exists(one), "written file");
		lines = Files.readAllLines(one);
		assertEquals(List.of("# b", "# x y sigma"), lines.subList(0, 2));
		// Two header lines and 401 points give 403 lines, and the header has no background column
		// when that column is not ticked.
		assertEquals(403, lines.size());
	}
}
