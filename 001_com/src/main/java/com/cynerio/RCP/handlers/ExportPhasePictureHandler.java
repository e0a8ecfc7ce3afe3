/*
 * Saves the structure renderer view as a BMP or JPEG image. It first asks for a file name and then
 * shows a dimensions dialog prefilled with the canvas surface size. Only on OK is the image
 * rendered, later on the UI thread, at that size.
 */
package com.cynerio.RCP.handlers;

import com.cynerio.RCP.views.StructureRendererView;
import com.cynerio.gui.controls.ContentDialog;
import com.cynerio.gui.options.DimensionsComposite;

import org.eclipse.core.commands.AbstractHandler;
import org.eclipse.core.commands.ExecutionEvent;
import org.eclipse.core.commands.IHandler;
import org.eclipse.swt.SWT;
import org.eclipse.swt.graphics.Point;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.MessageBox;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.ui.handlers.HandlerUtil;
import org.solnolix.rcp.RexActivator;

public class ExportPhasePictureHandler extends AbstractHandler implements IHandler {

	@Override
	public Object execute(ExecutionEvent event){
		final StructureRendererView view = (StructureRendererView) RexActivator.getView(HandlerUtil.getActiveWorkbenchWindow(event), StructureRendererView.ID);

		// If the renderer view is not open, nothing happens and no message is shown.
		if(view==null) return null;
		
		String fileName = FileUtils.saveFileDialog("ScreenshotFilePath", view.getTitle(), new String[]{"*.bmp", "*.jpg"}, new String[]{"Bitmap", "JPEG"});
		
		if(fileName==null) return null;
		
		DimensionsComposite dimensions = new DimensionsComposite(HandlerUtil.getActiveShell(event), SWT.NONE);
		
		// get dimensions
		final Point size = new Point(view.getRendererComposite().canvas.getSurfaceWidth(), view.getRendererComposite().canvas.getSurfaceHeight());		
		dimensions.applySize(size);
		ContentDialog dialog = new ContentDialog(HandlerUtil.getActiveShell(event), dimensions, SWT.NONE);
		// Any result other than OK, such as closing the dialog, aborts the export without writing
		// a file.
		if (dialog.open() != SWT.OK) {
			return null;
		}

		// These values are copied to final locals so the anonymous Runnable below can capture
		// them.
		final String filePath = fileName;
		final Shell shell = HandlerUtil.getActiveShell(event);
		
		// render the image to the file once the UI is idle
		Display.getDefault().asyncExec(new Runnable() {
			// The handler returns before the file is written. A failure here prints a stack
			// trace and shows an error dialog.
			@Override
			public void run() {
				try {
					view.getRendererComposite().renderer.renderToImage(filePath, size.x, size.y);
				} catch (RuntimeException e) {
					e.printStackTrace();
					MessageBox box = new MessageBox(shell, SWT.ICON_ERROR | SWT.OK);
					box.setText("Export");
					box.setMessage("Could not write the image file " + filePath + ":\n" + e);
					box.open();
				}
				
			}
		});
		
		return null;
	}

}
