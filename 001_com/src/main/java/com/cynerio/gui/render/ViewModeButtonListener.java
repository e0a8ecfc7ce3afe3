/*
 * Copies a checkbox's state into the renderer's showAxes flag and broadcasts VIEW_MODE_CHANGED
 * through MessageService so observers can react.
 */
package com.cynerio.gui.render;

import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.widgets.Button;
import org.solnolix.core.observer.Message;
import org.solnolix.core.observer.MessageService;

final class ViewModeButtonListener extends SelectionAdapter {
	private RenderOptionsPanel settings;
	private final Button button;

	ViewModeButtonListener(RenderOptionsPanel renderOptionsPanel,
			Button aButton) {
		this.settings = renderOptionsPanel;
		this.button = aButton;
	}

	public final void widgetSelected(SelectionEvent event) {
		this.settings.renderer.showAxes = this.button.getSelection();
		// The message carries this listener as its source and no payload, so observers must read
		// the flag from the renderer.
		MessageService.getInstance().notifyObservers(
				new Message(this, "VIEW_MODE_CHANGED", null));
	}
}
