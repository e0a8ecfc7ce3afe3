/*
 * Copies a checkbox's state into the renderer's useExpanded flag. It then broadcasts
 * STRUCTURE_UPDATED through the shared MessageService so registered observers learn of the change.
 */
package com.cynerio.gui.render;

import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.widgets.Button;
import org.solnolix.core.observer.Message;
import org.solnolix.core.observer.MessageService;

final class StructureToggleListener extends SelectionAdapter {
	 private RenderOptionsPanel settings;
	private final Button button;

	StructureToggleListener(RenderOptionsPanel renderOptionsPanel,
			Button aButton) {
		this.settings = renderOptionsPanel;
		this.button = aButton;
	}

	public final void widgetSelected(SelectionEvent event) {
		// The flag is written before the broadcast so observers that read it see the new state.
		this.settings.renderer.useExpanded = this.button.getSelection();
		MessageService.getInstance().notifyObservers(
				new Message(this, "STRUCTURE_UPDATED", null));
	}
}
