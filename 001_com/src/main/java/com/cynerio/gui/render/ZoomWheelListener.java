/*
 * Zooms the structure view with the mouse wheel and repaints at once.
 */
package com.cynerio.gui.render;

import org.eclipse.swt.events.MouseEvent;
import org.eclipse.swt.events.MouseWheelListener;

final class ZoomWheelListener implements MouseWheelListener {
	private StructureViewer viewer;

	ZoomWheelListener(final StructureViewer pViewer) {
		viewer = pViewer;
	}

	@Override
	public void mouseScrolled(final MouseEvent event) {
		// mouse wheel event callback
		final float delta = 1.f + event.count / 30f;
		viewer.renderer.setScale(viewer.renderer.scale * delta);
		viewer.canvas.display();
	}
}
