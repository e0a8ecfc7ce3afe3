package com.cynerio.gui.render;

import org.eclipse.swt.events.MouseEvent;
import org.eclipse.swt.events.MouseListener;

/**
 * Records the press position and which buttons are down, for RotateMouseMoveListener.
 */
final class DragMouseListener implements MouseListener {

	private StructureViewer viewer;

	DragMouseListener(final StructureViewer pViewer) {
		viewer = pViewer;
	}

	@Override
	public void mouseDoubleClick(final MouseEvent event) {

	}

	// mouse button down callback
	@Override
	public void mouseDown(final MouseEvent event) {
		// received when mouse button is first pressed
		// capture mouse state for use with mouse move event later
		viewer.lastX = event.x;
		viewer.lastY = event.y;
		// SWT numbers buttons 1, 2 and 3 as left, middle and right.
		if (event.button == 1) {
			viewer.leftButtonDown = true;
		}
		if (event.button == 2) {
			viewer.middleButtonDown = true;
		}
		if (event.button == 3) {
			viewer.rightButtonDown = true;
		}
		viewer.mouseDown = true;
	}

	// mouse button up callback
	@Override
	public void mouseUp(final MouseEvent event) {
		// mouse button released
		viewer.leftButtonDown = false;
		// Any release clears every flag, so dragging stops even if another button is still held.
		viewer.middleButtonDown = false;
		viewer.rightButtonDown = false;
		viewer.mouseDown = false;
	}
}
