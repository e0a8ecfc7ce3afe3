/*
 * Saves an image of the current dataset plot to a file the user picks. It builds the save dialog's
 * filters from the Formats enum and lets the user adjust the output size in a dimensions dialog.
 * It then renders a screenshot at that size and writes it with SWT's ImageLoader, choosing the
 * encoder from the file suffix. A missing plot view or a cancelled file dialog ends the command
 * quietly, and any exception is shown in an error dialog.
 */
package com.cynerio.RCP.handlers.DatasetPlot;

import com.jogamp.common.util.IOUtil;
import com.cynerio.RCP.handlers.FileUtils;
import com.cynerio.RCP.views.DatasetPlotView;
import com.cynerio.gui.controls.ContentDialog;
import com.cynerio.gui.options.DimensionsComposite;

import org.eclipse.core.commands.AbstractHandler;
import org.eclipse.core.commands.ExecutionEvent;
import org.eclipse.core.commands.IHandler;
import org.eclipse.jface.dialogs.MessageDialog;
import org.eclipse.swt.SWT;
import org.eclipse.swt.graphics.ImageData;
import org.eclipse.swt.graphics.ImageLoader;
import org.eclipse.swt.graphics.Point;
import org.eclipse.ui.handlers.HandlerUtil;
import org.solnolix.rcp.RexActivator;

public class ExportDataPlotHandler extends AbstractHandler implements IHandler {
	
	/**
	 * supported formats
	 */
	public enum Formats {
		BMP("*.bmp", "Bitmap", SWT.IMAGE_BMP),
		JPEG("*.jpg", "Jpeg", SWT.IMAGE_JPEG),
		PNG("*.png", "PNG", SWT.IMAGE_PNG);

		private String extension;
		private String description;
		private int code;

		Formats(String extension, String description, int code) {
			this.extension = extension;
			this.description = description;
			this.code = code;
		}
		
		public final String getExtension() {
			return extension;
		}
		public final String getDescription() {
			return description;
		}
		public final int getCode() {
			return code;
		}
	}

	@Override
	public Object execute(ExecutionEvent event) {
		try {
			DatasetPlotView plotView = (DatasetPlotView) RexActivator.getView(HandlerUtil
					.getActiveWorkbenchWindow(event), DatasetPlotView.ID);
			if (plotView == null) {
				return null;
			}

			// save picture
			String[] extensions = new String[Formats.values().length];
			String[] descriptions = new String[Formats.values().length];
			for (int i = 0; i < Formats.values().length; i++) {
				Formats format = Formats.values()[i];
				extensions[i] = format.getExtension();
				descriptions[i] = format.getDescription();
			}
			String fileName =
					FileUtils.saveFileDialog("ScreenshotFilePath", plotView.getDatasetPlotComposite().getPlotData()
							.getLabel(), extensions, descriptions);
			if (fileName == null) {
				return null;
			}

			DimensionsComposite dimensionsComposite = new DimensionsComposite(HandlerUtil.getActiveShell(event), SWT.NONE);
			// size is a new Point copied from the plot size and handed to the dimensions composite
			// before the dialog opens. The screenshot below is rendered at size.x by size.y.
			Point size = new Point(plotView.getDatasetPlotComposite().getPlotSize().x, plotView.getDatasetPlotComposite()
					.getPlotSize().y);
			dimensionsComposite.applySize(size);
			ContentDialog dialog = new ContentDialog(HandlerUtil.getActiveShell(event), dimensionsComposite, SWT.NONE);
			if (dialog.open() != SWT.OK) {
				return null;
			}

			// get screenshot of plot
			ImageData data = plotView.getDatasetPlotComposite().getPlotScreenshot(size.x, size.y);
			// The suffix is turned into a filter pattern, so "plot.png" gives "*.png", which
			// matches PNG and selects SWT.IMAGE_PNG. A suffix that matches no constant leaves
			// format at 0.
			String extension = "*." + IOUtil.getFileSuffix(fileName);
			int format = 0;
			for (Formats form : Formats.values()) {
				if (extension.equals(form.getExtension())) {
					format = form.getCode();
				}
			}

			ImageLoader imageLoader = new ImageLoader();
			// ImageLoader writes the frames held in its data array, here a single image.
			imageLoader.data = new ImageData[] { data };
			imageLoader.save(fileName, format);

		} catch (Exception e) {
			MessageDialog.openError(HandlerUtil.getActiveShell(event), "Error whiles saving picture", e.getMessage());
		}
		return null;
	}
}
