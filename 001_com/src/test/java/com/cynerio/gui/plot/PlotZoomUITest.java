package com.cynerio.gui.plot;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotEquals;

import org.eclipse.swt.SWT;
import org.junit.jupiter.api.Test;
import org.solnolix.rcp.UI;

/**
 * In zoom mode a dragged box becomes the plotted range, in pan mode a drag moves it; Reset x,
 * Reset y and Reset give the full range back (Dataset plot toolbar).
 */
class PlotZoomUITest {

	@Test
	void dragZoomsOrPansAndTheResetsRestoreTheFullRange() {
		PlotUI.showPeaks();
		DatasetPlotComposite plot = PlotUI.plot();
		PlotCanvas canvas = UI.sync(() -> plot.plotCanvasDataset);
		PlotUI.execute("PatternZoomMode.command", null);
		double[] fullX = range(canvas.getPlotScaleX(), false);
		assertArrayEquals(new double[] { 10, 50 }, fullX, 1e-9);

		// a box from 20° to 30°, from near the top to half way down
		int[] box = UI.sync(() -> new int[] { canvas.plotToCanvasX(20), canvas.plotToCanvasX(30), canvas.getPlotArea().y + 10,
				canvas.getPlotArea().y + canvas.getPlotArea().height / 2 });
		double pixel = 1 / UI.sync(() -> canvas.getPlotScaleX().getScale());
		drag(canvas, box[0], box[2], box[1], box[3]);
		assertArrayEquals(new double[] { 20, 30 }, range(canvas.getPlotScaleX(), true), 2 * pixel);
		double[] zoomedY = range(canvas.getPlotScaleY(), true);
		assertNotEquals(range(canvas.getPlotScaleY(), false)[1], zoomedY[1], 1);
		// a click that doesn't move draws no box: nothing changes
		drag(canvas, box[0] + 5, box[2] + 5, box[0] + 5, box[2] + 5);
		assertArrayEquals(new double[] { 20, 30 }, range(canvas.getPlotScaleX(), true), 2 * pixel);

		PlotUI.execute("ResetPatternXZoom.command", null);
		assertArrayEquals(fullX, range(canvas.getPlotScaleX(), true), 1e-9);
		assertArrayEquals(zoomedY, range(canvas.getPlotScaleY(), true), 1e-9);
		PlotUI.execute("ResetPatternYZoom.command", null);
		assertArrayEquals(range(canvas.getPlotScaleY(), false), range(canvas.getPlotScaleY(), true), 1e-9);

		// pan: the data follows the pointer, 100 pixels to the right
		PlotUI.execute("PatternPanMode.command", null);
		assertEquals(PlotCanvas.DragMode.PAN_MODE, UI.sync(plot::getDragMode));
		double[] before = range(canvas.getPlotScaleX(), true);
		drag(canvas, box[0], box[2], box[0] + 100, box[2]);
		double shift = 100 / UI.sync(() -> canvas.getPlotScaleX().getScale());
		assertArrayEquals(new double[] { before[0] - shift, before[1] - shift }, range(canvas.getPlotScaleX(), true), 1e-6);

		PlotUI.execute("ResetPatternZoom.command", null);
		assertArrayEquals(fullX, range(canvas.getPlotScaleX(), true), 1e-9);
		assertArrayEquals(range(canvas.getPlotScaleY(), false), range(canvas.getPlotScaleY(), true), 1e-9);
		PlotUI.execute("PatternZoomMode.command", null);
		assertEquals(PlotCanvas.DragMode.ZOOM_MODE, UI.sync(plot::getDragMode));
	}

	/** Presses the left button at (x0, y0), moves to (x1, y1) and lets go there. */
	private static void drag(PlotCanvas canvas, int x0, int y0, int x1, int y1) {
		UI.sync(() -> {
			PlotUI.mouse(canvas, SWT.MouseDown, x0, y0);
			PlotUI.mouse(canvas, SWT.MouseMove, (x0 + x1) / 2, (y0 + y1) / 2);
			PlotUI.mouse(canvas, SWT.MouseMove, x1, y1);
			PlotUI.mouse(canvas, SWT.MouseUp, x1, y1);
			return null;
		});
		PlotUI.settle();
	}

	/** The plotted (shown) or full range of the scale. */
	private static double[] range(PlotRangeScale scale, boolean shown) {
		return UI.sync(() -> shown ? new double[] { scale.getPlotRange().min, scale.getPlotRange().max }
				: new double[] { scale.getPlotRangeFull().min, scale.getPlotRangeFull().max });
	}
}
