/*
 * Handles the sliced-cell check box. It sets the shared renderer's clipEnabled from the box and
 * broadcasts STRUCTURE_UPDATED so observers rebuild with clipping on or off.
 */
package com.cynerio.gui.render;

import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.widgets.Button;
import org.solnolix.core.observer.Message;
import org.solnolix.core.observer.MessageService;

final class SlicedCellListener extends SelectionAdapter {
	private RenderOptionsPanel panel;
	private final Button button;

	SlicedCellListener(final RenderOptionsPanel pPanel, final Button pButton) {
		panel = pPanel;
		button = pButton;
	}

	@Override
	public void widgetSelected(final SelectionEvent comboBox1SelectionEvent) {
		// The field is written before notifying, so observers see the new setting.
		panel.renderer.clipEnabled = button.getSelection();
		final Message message = new Message(this, "STRUCTURE_UPDATED", null);
		MessageService.getInstance().notifyObservers(message);
	}
}
