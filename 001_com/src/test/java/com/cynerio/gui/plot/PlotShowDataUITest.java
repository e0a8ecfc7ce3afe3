package com.cynerio.gui.plot;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import org.eclipse.swt.SWT;
import org.junit.jupiter.api.Test;
import org.solnolix.rcp.UI;

import com.cynerio.gui.plot.DatasetPlotOptions.DataType;

/**
 * Exp, Calc, Bkg, Diff, Phases and Marks (Dataset plot toolbar and view menu) each show or
 * hide their curves, which a click into the plot leaves in place; without the difference and mark strips the dataset canvas draws the x axis.
 */
class PlotShowDataUITest {

	@Test
	void eachToggleShowsOrHidesItsCurves() {
		PlotUI.showFit();
		DatasetPlotComposite plot = PlotUI.plot();
		// a new project shows experimental, calculated, difference and marks
		assertEquals(2, curves(plot.plotCanvasDataset));
		assertEquals(1, curves(plot.plotCanvasError));
		assertEquals(1, curves(plot.plotCanvasRefl));
		assertFalse(UI.sync(() -> plot.plotCanvasDataset.getAxis(PlotAxis.Position.PRIMARY).drawAxisScale()));
		// a click into the plot keeps the marks in their strip
		int marks = UI.sync(() -> plot.plotCanvasRefl.getPainter().getPlotData(0).getPixelOffsetY());
		UI.sync(() -> {
			PlotUI.mouse(plot.plotCanvasDataset, SWT.MouseUp, 300, 100);
			return null;
		});
		assertEquals(marks, (int) UI.sync(() -> plot.plotCanvasRefl.getPainter().getPlotData(0).getPixelOffsetY()));

		PlotUI.execute("ShowBackground.command", null);
		assertTrue(UI.sync(() -> plot.isVisible(DataType.BACKGROUND)));
		assertEquals(3, curves(plot.plotCanvasDataset));
		PlotUI.execute("ShowPhasesPlot.command", null);
		assertEquals(4, curves(plot.plotCanvasDataset));
		PlotUI.execute("ShowCalcData.command", null);
		PlotUI.execute("ShowExpData.command", null);
		assertFalse(UI.sync(() -> plot.isVisible(DataType.EXPERIMENTAL)));
		assertEquals(2, curves(plot.plotCanvasDataset));

		PlotUI.execute("ShowErrorPlot.command", null);
		PlotUI.execute("ShowReflectionMarks.command", null);
		assertEquals(0, curves(plot.plotCanvasError));
		assertEquals(0, curves(plot.plotCanvasRefl));
		assertTrue(UI.sync(() -> plot.plotCanvasDataset.getAxis(PlotAxis.Position.PRIMARY).drawAxisScale()));
		assertEquals(0, UI.sync(() -> plot.plotCanvasError.getSize().y));

		PlotUI.execute("ShowExpData.command", null);
		assertEquals(3, curves(plot.plotCanvasDataset));
	}

	private static int curves(PlotCanvas canvas) {
		return UI.sync(() -> canvas.getPainter().getDataNumber());
	}
}
