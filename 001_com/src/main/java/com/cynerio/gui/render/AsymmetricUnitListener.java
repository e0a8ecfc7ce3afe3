/*
 * Handles the "draw whole asymmetric unit" check box. It copies the box's checked state into the
 * shared renderer's legacyFlag, then notifies all observers with a STRUCTURE_UPDATED message.
 */
package com.cynerio.gui.render;

import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.widgets.Button;
import org.solnolix.core.observer.Message;
import org.solnolix.core.observer.MessageService;

final class AsymmetricUnitListener extends SelectionAdapter {
	private RenderOptionsPanel panel;
	private final Button button;

	AsymmetricUnitListener(final RenderOptionsPanel pPanel, final Button pButton) {
		panel = pPanel;
		button = pButton;
	}

	@Override
	public void widgetSelected(final SelectionEvent event) {
		// The flag is written before the broadcast so that observers already read the new value
		// when they rebuild.
		panel.renderer.legacyFlag = button.getSelection();
		final Message message = new Message(this, "STRUCTURE_UPDATED", null);
		MessageService.getInstance().notifyObservers(message);
	}
}
