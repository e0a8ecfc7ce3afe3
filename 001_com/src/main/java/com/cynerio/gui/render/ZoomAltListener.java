/*
 * Turns a Scale position into the renderer's bondWidth, inversely, and broadcasts
 * VIEW_MODE_CHANGED through MessageService so observers can react.
 */
package com.cynerio.gui.render;

import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.widgets.Scale;
import org.solnolix.core.observer.Message;
import org.solnolix.core.observer.MessageService;

final class ZoomAltListener extends SelectionAdapter {
	 private RenderOptionsPanel settings;
	private final Scale scale;

	ZoomAltListener(RenderOptionsPanel renderOptionsPanel, Scale aScale) {
		this.settings = renderOptionsPanel;
		this.scale = aScale;
	}

	/**
	 * Both operands are cast to float, so the division is floating point: position 50 gives 2.0,
	 * and any position above 100 gives less than 1.0.
	 */
	public final void widgetSelected(SelectionEvent event) {
		// Same rule as atomRadiusScale: 25 gives 4.0 and 100 gives 1.0. Position 0 gives Infinity. The
		// broadcast reuses VIEW_MODE_CHANGED.
		this.settings.renderer.bondWidth = (float) 100 / (float) this.scale.getSelection();
		MessageService.getInstance().notifyObservers(
				new Message(this, "VIEW_MODE_CHANGED", null));
	}
}
