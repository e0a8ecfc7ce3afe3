/*
 * Turns mouse drags on the viewer's canvas into rotation or zoom. It reads the button and
 * last-position state that DragMouseListener writes into StructureViewer, updates the renderer,
 * stores the new position and repaints.
 */
package com.cynerio.gui.render;

import org.eclipse.swt.events.MouseEvent;
import org.eclipse.swt.events.MouseMoveListener;
import org.eclipse.swt.graphics.Point;

final class RotateMouseMoveListener implements MouseMoveListener {
	private StructureViewer viewer;

	RotateMouseMoveListener(final StructureViewer pViewer) {
		viewer = pViewer;
	}

	@Override
	public void mouseMove(final MouseEvent event) {
		// Moves with no button held are ignored. mouseDown is set on press and cleared on release.
		if (viewer.mouseDown) {
			// mouse move with button down
			// have to calculate movement since last event
			final int diffX = event.x;
			final int diffY = event.y;
			if (viewer.leftButtonDown) {
				final Point canvasSize = viewer.canvas.getSize();
				// left button: rotate viewing angle
				final float rotationX = (diffX - viewer.lastX) / (float) canvasSize.x * 360;
				final float rotationY = (diffY - viewer.lastY) / (float) canvasSize.y * 360;
				viewer.renderer.rotation[0] += rotationY;
				viewer.renderer.rotation[1] += rotationX;
			} else if (viewer.rightButtonDown) {
				// right button: zoom render scale
				final float delta = 1.f - (diffY - viewer.lastY) / 100.f;
				viewer.renderer.setScale(viewer.renderer.scale * delta);
			}
			// The last position is updated for every button, including the middle one, so the next
			// event measures only its own movement.
			viewer.lastX = diffX;
			viewer.lastY = diffY;
			viewer.canvas.display();
		}
	}
}
