/*
 * Turns a Scale position into the renderer's atomRadiusScale as 100 divided by the position, then
 * broadcasts VIEW_MODE_CHANGED so observers can react.
 */
package com.cynerio.gui.render;

import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.widgets.Scale;
import org.solnolix.core.observer.Message;
import org.solnolix.core.observer.MessageService;

final class ZoomListener extends SelectionAdapter {
	 private RenderOptionsPanel settings;
	private final Scale scale;

	ZoomListener(RenderOptionsPanel renderOptionsPanel, Scale aScale) {
		this.settings = renderOptionsPanel;
		this.scale = aScale;
	}

	public final void widgetSelected(SelectionEvent event) {
		// Float division: position 50 gives 2.0, 100 gives 1.0, and 0 gives Infinity rather than
		// throwing.
		this.settings.renderer.atomRadiusScale = (float) 100 / (float) this.scale.getSelection();
		MessageService.getInstance().notifyObservers(
				new Message(this, "VIEW_MODE_CHANGED", null));
	}
}
