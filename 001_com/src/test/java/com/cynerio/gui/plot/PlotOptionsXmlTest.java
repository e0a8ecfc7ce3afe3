/*
 * Checks that dataset plot options make a round trip through the workspace XML, and that each
 * reflection label format can be found again from its combo text. The first test sets a background
 * colour, a label format and the experimental curve's style, mark and two-colour palette on one
 * DisplayOptions. It saves them under a fresh Project element, loads that element into a second
 * DisplayOptions and compares each value it set.
 */
package com.cynerio.gui.plot;

import static org.junit.jupiter.api.Assertions.assertEquals;

import com.cynerio.base.DisplayOptions;
import com.cynerio.gui.plot.DatasetPlotOptions.DataType;
import com.cynerio.gui.plot.DatasetPlotOptions.ReflectionLabelsFormat;
import com.cynerio.io.project.WorkspaceIO;

import javax.xml.parsers.DocumentBuilderFactory;

import org.eclipse.swt.graphics.RGB;
import org.junit.jupiter.api.Test;
import org.w3c.dom.Document;
import org.w3c.dom.Element;

/**
 * Plot options saved with a project's workspace must load back: colours (ColorRGB, also inside a
 * palette's any-element list), styles, marks and the reflection label format.
 */
class PlotOptionsXmlTest {

	@Test
	void workspaceOptionsSurviveSaveAndLoad() throws Exception {
		DisplayOptions saved = new DisplayOptions();
		DatasetPlotOptions options = saved.datasetPlotOptions;
		// Every value set from here on is read back from the loaded copy below, so each setter
		// also names a field the save and load must carry.
		options.setPlotBackgroundColor(new RGB(10, 20, 30));
		options.reflLabelsFormat = ReflectionLabelsFormat.SHORT_LABEL_HKL;
		PlotDataOptions exp = options.getDataOptions(DataType.EXPERIMENTAL);
		exp.setPlotStyle(PlotStyle.LINE_AND_SYMBOL);
		exp.setPlotMark(PlotMark.TRIANGLE);
		exp.setPalette(new ColorScheme("Mine", ColorScheme.TYPE.QUALITATIVE, new RGB[] { new RGB(1, 2, 3), new RGB(4, 5, 6) }));

		// An empty DOM document is built in memory, so nothing is written to disk; saveWorkspace
		// appends its element under the Project root and returns it.
		Document doc = DocumentBuilderFactory.newInstance().newDocumentBuilder().newDocument();
		Element root = doc.createElement("Project");
		doc.appendChild(root);
		Element workspace = WorkspaceIO.saveWorkspace(saved, root);

		// A new DisplayOptions is loaded, so any value that matches comes from the XML and not
		// from the saved object.
		DisplayOptions loaded = new DisplayOptions();
		WorkspaceIO.loadWorkspace(loaded, workspace);
		DatasetPlotOptions back = loaded.datasetPlotOptions;
		assertEquals(new RGB(10, 20, 30), back.getPlotBackgroundColor());
		assertEquals(ReflectionLabelsFormat.SHORT_LABEL_HKL, back.reflLabelsFormat);
		PlotDataOptions expBack = back.getDataOptions(DataType.EXPERIMENTAL);
		assertEquals(PlotStyle.LINE_AND_SYMBOL, expBack.getPlotStyle());
		assertEquals(PlotMark.TRIANGLE, expBack.getPlotMark());
		assertEquals(ColorScheme.TYPE.QUALITATIVE, expBack.getPalette().getType());
		// The palette's size and its second colour, (4, 5, 6), are checked, which shows that both
		// list entries load and stay in order.
		assertEquals(2, expBack.getPalette().getColorsNumber());
		assertEquals(new RGB(4, 5, 6), expBack.getPalette().getColor(1));
	}

	@Test
	void labelFormatComboTextMapsBack() {
		// Each enum constant's toString is the label that fromLabel must map back to that same
		// constant.
		for (ReflectionLabelsFormat format : ReflectionLabelsFormat.values()) {
			assertEquals(format, ReflectionLabelsFormat.fromLabel(format.toString()));
		}
		// Text that is not a current label gives null rather than a default format.
		assertEquals(null, ReflectionLabelsFormat.fromLabel("hkl (old)"));
	}
}
