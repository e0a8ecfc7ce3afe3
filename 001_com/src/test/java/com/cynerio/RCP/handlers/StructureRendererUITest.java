/*
 * Drives the workbench UI end to end for the structure renderer view. It closes the other
 * perspectives, opens the view, closes it with a click on its tab's close button and opens it
 * again. It then selects a quartz structure in the Project view after a NaCl one and sets
 * perspective projection, the c-axis view and no bonds. Next it exports a bitmap through the file
 * and dimensions dialogs and checks the picture's size and its colours. The last two statements
 * put the projection and the bonds back on the shared viewer.
 */
package com.cynerio.RCP.handlers;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.awt.Color;
import java.awt.image.BufferedImage;
import java.nio.file.Path;
import java.util.Map;

import javax.imageio.ImageIO;

import org.eclipse.swt.custom.CTabFolder;
import org.eclipse.swt.graphics.Point;
import org.eclipse.swt.graphics.Rectangle;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.ui.IPerspectiveDescriptor;
import org.eclipse.ui.IWorkbenchPage;
import org.eclipse.ui.PlatformUI;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;
import org.solnolix.rcp.UI;

import com.cynerio.RCP.handlers.Data.DataUI;
import com.cynerio.RCP.views.StructureRendererView;
import com.cynerio.base.RecentProjects;
import com.cynerio.gui.options.DimensionsComposite;
import com.cynerio.gui.render.StructureViewer;

/**
 * The StructureRendererView (JOGL), also when opened again, shows the selected structure; its
 * toolbar sets projection, view direction and options and exports the picture.
 */
class StructureRendererUITest {

	@Test
	void perspectivePictureOfTheSelectedStructure(@TempDir Path dir) throws Exception {
		// the view opens again once closed, also where no other perspective keeps it
		UI.sync(() -> {
			// Perspectives other than the current one are closed with saveParts and closePage both
			// false, so no part is saved and the page stays open.
			IWorkbenchPage page = PlatformUI.getWorkbench().getWorkbenchWindows()[0].getActivePage();
			for (IPerspectiveDescriptor perspective : page.getOpenPerspectives()) {
				if (perspective != page.getPerspective()) {
					page.closePerspective(perspective, false, false);
				}
			}
			// The view must be open before the next step looks for its tab.
			return showViewer();
		});
		// a click on the close button of its tab
		Point button = UI.sync(() -> {
			Shell window = PlatformUI.getWorkbench().getWorkbenchWindows()[0].getShell();
			// The folder is found by the title of its selected tab, so this relies on the
			// renderer's tab being the selected one in its folder.
			CTabFolder folder = (CTabFolder) UI.find(window, c -> c instanceof CTabFolder f && f.getSelection() != null
					&& "Structure renderer".equals(f.getSelection().getText()));
			Rectangle tab = folder.getSelection().getBounds();
			// The close button sits near the tab's right edge: for a tab at x 200, width 150 and
			// height 24 the click goes to folder point (337, y + 12), converted to display
			// coordinates.
			return folder.toDisplay(tab.x + tab.width - 13, tab.y + tab.height / 2);
		});
		UI.click(button.x, button.y);
		// findView returning null shows that the click closed the view rather than only selecting
		// the tab.
		DataUI.waitFor(() -> PlatformUI.getWorkbench().getWorkbenchWindows()[0].getActivePage()
				.findView(StructureRendererView.ID) == null, "the view closed");
		// The reopened view has its own viewer, and all later checks read this instance.
		StructureViewer viewer = UI.sync(StructureRendererUITest::showViewer);
		assertNotNull(viewer, "the viewer of the view opened again");
		// the view shows the structure selected in the Project view
		StructureUI.select(StructureUI.project(StructureUI.NACL).phases.get(0).structure);
		StructureUI.select(StructureUI.project(StructureUI.QUARTZ).phases.get(0).structure);

		// The radio state parameter picks the projection, and the renderer's perspective flag is
		// checked right after.
		UI.execute("RendererViewMode.command", Map.of("org.eclipse.ui.commands.radioStateParameter", "perspective"));
		assertTrue(viewer.renderer.perspective);
		UI.execute("SetViewDirection.command", Map.of("SetViewDirection.message", "c_axis"));

		// Run later so that this thread stays free to wait for the options dialog and press its
		// buttons while it is open.
		UI.executeLater("StructureRendererOptions.command", null);
		Shell options = UI.waitForShell("Structure renderer options");
		// Pressing the check box toggles it, so bonds are off once OK is pressed.
		UI.press(options, "Draw bonds");
		UI.press(options, "OK");
		assertFalse(viewer.renderer.showBonds);

		// the first filter: Bitmap
		RecentProjects.getInstance().setPreference("ScreenshotFilePath.ext", "0");
		// The file dialog opens on the active shell, so the workbench window is activated first.
		StructureUI.activate(UI.sync(() -> PlatformUI.getWorkbench().getWorkbenchWindows()[0].getShell()));
		UI.executeLater("ExportPhasePicture.command", null);
		UI.answerFileDialog(dir.resolve("quartz").toString());
		Shell dimensions = null;
		// Polls up to 100 times, 100 ms apart (10 s), for a visible shell holding a
		// DimensionsComposite; if none shows, dimensions stays null.
		for (int i = 0; i < 100 && dimensions == null; i++) {
			UI.pause(100);
			dimensions = UI.sync(() -> {
				for (Shell shell : Display.getDefault().getShells()) {
					if (shell.isVisible() && UI.find(shell, c -> c instanceof DimensionsComposite) != null) {
						return shell;
					}
				}
				return null;
			});
		}
		UI.press(dimensions, "OK");
		Path picture = dir.resolve("quartz.bmp");
		StructureUI.waitForFile(picture);
		// waitForFile only waits for a non-empty file, so the pause lets the writer finish before
		// the image is read.
		UI.pause(500);

		BufferedImage image = ImageIO.read(picture.toFile());
		// The export is expected at the canvas surface size, which is read on the UI thread.
		assertEquals((int) UI.sync(() -> viewer.canvas.getSurfaceWidth()), image.getWidth());
		assertEquals((int) UI.sync(() -> viewer.canvas.getSurfaceHeight()), image.getHeight());
		// the atoms of quartz (Si gold, O red) on the white background, none of NaCl (Cl green)
		int quartz = 0;
		int nacl = 0;
		for (int x = 0; x < image.getWidth(); x++) {
			for (int y = 0; y < image.getHeight(); y++) {
				Color c = new Color(image.getRGB(x, y));
				// A pixel counts for quartz when its red is above 120 and its blue below 80 (gold
				// or red). It counts for chlorine when its green is above 120 and both red and
				// blue are below 80.
				quartz += c.getRed() > 120 && c.getBlue() < 80 ? 1 : 0;
				nacl += c.getGreen() > 120 && c.getRed() < 80 && c.getBlue() < 80 ? 1 : 0;
			}
		}
		// Quartz pixels must exceed 0.5 % of the picture, for example more than 2400 of 800 × 600.
		assertTrue(quartz > image.getWidth() * image.getHeight() / 200, quartz + " quartz pixels");
		assertEquals(0, nacl, "NaCl pixels");

		UI.execute("RendererViewMode.command", Map.of("org.eclipse.ui.commands.radioStateParameter", "orthographic"));
		viewer.renderer.showBonds = true;
	}

	/**
	 * Shows the view, or brings it forward, and returns its renderer composite; any exception from
	 * showView is rethrown unchecked.
	 */
	private static StructureViewer showViewer() {
		try {
			return ((StructureRendererView) PlatformUI.getWorkbench().getWorkbenchWindows()[0].getActivePage()
					.showView(StructureRendererView.ID)).getRendererComposite();
		} catch (Exception e) {
			throw new IllegalStateException(e);
		}
	}
}
