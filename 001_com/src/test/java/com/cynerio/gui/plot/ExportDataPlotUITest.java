package com.cynerio.gui.plot;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.File;
import java.nio.file.Files;

import org.eclipse.swt.SWT;
import org.eclipse.swt.graphics.ImageData;
import org.eclipse.swt.graphics.ImageLoader;
import org.eclipse.swt.graphics.Point;
import org.eclipse.swt.graphics.RGB;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.Shell;
import org.junit.jupiter.api.Test;
import org.solnolix.rcp.UI;

import com.cynerio.base.RecentProjects;
import com.cynerio.gui.options.DimensionsComposite;

/**
 * Export plot image (Dataset plot view menu) writes the plot, at the size the dimensions
 * dialog offers, in the format of the chosen file filter; closing that dialog instead writes nothing.
 */
class ExportDataPlotUITest {

	@Test
	void exportWritesThePlotAsAPicture() throws Exception {
		PlotUI.showPeaks();
		DatasetPlotComposite plot = PlotUI.plot();
		File file = new File(Files.createTempDirectory("plot").toFile(), "peaks.png");
		UI.press(dimensionsDialog(file), "OK");
		PlotUI.waitFor(file::exists, "written " + file);
		UI.pause(500);

		ImageLoader loader = new ImageLoader();
		ImageData image = loader.load(file.getPath())[0];
		assertEquals(SWT.IMAGE_PNG, image.type);
		Point size = UI.sync(plot::getPlotSize);
		assertEquals(size.x, image.width);
		assertEquals(size.y, image.height);
		// the experimental points are drawn in red (228, 26, 28)
		boolean red = false;
		for (int y = 0; y < image.height && !red; y++) {
			for (int x = 0; x < image.width && !red; x++) {
				red = image.palette.getRGB(image.getPixel(x, y)).equals(new RGB(228, 26, 28));
			}
		}
		assertTrue(red, "plot data in the picture");
	}

	@Test
	void closingTheDimensionsDialogWritesNothing() throws Exception {
		PlotUI.showPeaks();
		File file = new File(Files.createTempDirectory("plot").toFile(), "peaks.png");
		// its title bar's close, the one way out besides OK
		Shell dimensions = dimensionsDialog(file);
		UI.sync(() -> {
			dimensions.close();
			return null;
		});
		UI.pause(1000);
		assertFalse(file.exists(), "written " + file);
	}

	/** Runs Export plot image, chooses the file as PNG and returns the dimensions dialog that follows. */
	private static Shell dimensionsDialog(File file) {
		// the PNG filter, third of the dialog's
		UI.sync(() -> {
			RecentProjects.getInstance().setPreference("ScreenshotFilePath.ext", "2");
			return null;
		});
		PlotUI.activate();
		UI.executeLater("ExportDataPlot.command", null);
		UI.answerFileDialog(file.getPath());
		Shell[] dimensions = new Shell[1];
		PlotUI.waitFor(() -> {
			for (Shell shell : Display.getDefault().getShells()) {
				if (shell.isVisible() && UI.find(shell, DimensionsComposite.class::isInstance) != null) {
					dimensions[0] = shell;
				}
			}
			return dimensions[0] != null;
		}, "dimensions dialog");
		return dimensions[0];
	}
}
