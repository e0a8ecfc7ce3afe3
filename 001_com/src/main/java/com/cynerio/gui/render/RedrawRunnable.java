/*
 * Repaints the viewer's GL canvas. StructureViewer queues it through Display.asyncExec so the
 * repaint runs on the UI thread.
 */
package com.cynerio.gui.render;

final class RedrawRunnable implements Runnable {

	private StructureViewer viewer;

	RedrawRunnable(final StructureViewer pViewer) {
		viewer = pViewer;
	}

	@Override
	public void run() {
		viewer.canvas.display();
	}

}
