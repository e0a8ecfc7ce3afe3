package com.cynerio.RCP.handlers.MainMenu;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertSame;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;
import java.util.concurrent.atomic.AtomicReference;

import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.Shell;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;
import org.solnolix.core.base.BaseUtils;
import org.solnolix.core.base.IBase;
import org.solnolix.powder.data.AbstractPattern;
import org.solnolix.powder.data.DataSet;
import org.solnolix.rcp.UI;

import com.cynerio.RCP.handlers.Data.DataUI;
import com.cynerio.RCP.handlers.Data.LoadDataSetHelper;
import com.cynerio.base.Project;

/**
 * Data > Import data reads a file into a new data set, Load data into dataset appends a
 * file's two patterns to the selected one, two files go into an existing data set through the Add
 * data dialog, and a file without data is reported and adds nothing.
 */
class ImportDataUITest {

	@TempDir
	Path dir;

	@Test
	void importsIntoANewAndIntoExistingDataSets() throws Exception {
		Path a = Files.writeString(dir.resolve("a.xy"), "# a\n10 5\n10.1 6\n10.2 7\n");
		// two patterns, with standard deviations
		Path b = Files.writeString(dir.resolve("b.csv"), "x,y,s\n10,1,1\n11,2,1\nx,y,s\n20,3,1\n21,4,1\n22,5,1\n");
		Path none = Files.writeString(dir.resolve("none.xy"), "# nothing\n");
		DataSet first = DataUI.project();

		DataUI.select(first);
		UI.executeLater("ImportData.command", null);
		UI.answerFileDialog(a.toString());
		Shell add = UI.waitForShell("Add data");
		DataUI.choose(add, "Add to new dataset");
		UI.press(add, "OK");
		Shell detail = UI.waitForShell("Add new dataset");
		DataUI.type(detail, 0, "imported");
		UI.press(detail, "OK");
		List<IBase> dataSets = UI.sync(() -> BaseUtils.getNodes(Project.getInstance(), DataSet.class));
		assertEquals(2, dataSets.size());
		DataSet imported = (DataSet) dataSets.get(1);
		assertEquals("imported", imported.getLabel());
		assertEquals(List.of("a_0"), labels(imported));
		assertEquals(3, UI.sync(() -> imported.getPattern(0).getOriginalPointList().size()));
		assertSame(first.getInstrument(), imported.getInstrument());

		DataUI.select(first);
		UI.executeLater("LoadDataSet.command", null);
		UI.answerFileDialog(b.toString());
		assertEquals(List.of("b_0", "b_1"), labels(first));
		assertEquals(3, UI.sync(() -> first.getPattern(1).getOriginalPointList().size()));
		// shown in Properties while it was empty, the data set still covers the data loaded into it
		assertEquals(3, UI.sync(() -> first.getPattern(1).getActivePointList().size()));

		// two files at once, into the data set the dialog proposes
		Display.getDefault().asyncExec(() -> LoadDataSetHelper.addDataset(LoadDataSetHelper.loadData(new String[] { a.toString(), b.toString() }), first));
		UI.press(UI.waitForShell("Add data"), "OK");
		assertEquals(List.of("b_0", "b_1", "a_0", "b_0", "b_1"), labels(first));

		DataUI.select(first);
		AtomicReference<Exception> error = DataUI.executeLater("ImportData.command");
		UI.answerFileDialog(none.toString());
		Shell warning = UI.waitForShell("Error while loading data");
		UI.press(warning, "&Close");
		DataUI.waitFor(warning::isDisposed, "closed warning");
		// the command has ended once the UI thread takes the next call
		UI.sync(() -> null);
		assertNull(error.get());
		assertEquals(2, UI.sync(() -> BaseUtils.getNodes(Project.getInstance(), DataSet.class).size()));
		assertEquals(5, UI.sync(first::getPatternNumber));
	}

	private static List<String> labels(DataSet dataSet) {
		return UI.sync(() -> dataSet.patternList().stream().map(AbstractPattern::getLabel).toList());
	}
}
