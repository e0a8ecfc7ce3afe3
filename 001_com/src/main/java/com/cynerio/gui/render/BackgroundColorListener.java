/*
 * Handles the background "Choose..." button. It lets the user pick a colour, stores it in the
 * shared renderer as normalised RGBA, and broadcasts VIEW_MODE_CHANGED so viewers redraw.
 */
package com.cynerio.gui.render;

import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.graphics.RGB;
import org.eclipse.swt.widgets.ColorDialog;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.Shell;
import org.solnolix.core.observer.Message;
import org.solnolix.core.observer.MessageService;

final class BackgroundColorListener extends SelectionAdapter {
	private RenderOptionsPanel rop;

	BackgroundColorListener(final RenderOptionsPanel pRop) {
		rop = pRop;
	}

	@Override
	public void widgetSelected(final SelectionEvent event) {
		final Display display = Display.getDefault();
		// The dialog needs a parent shell, so a temporary one is created. It is disposed as soon
		// as open returns.
		final Shell shell = new Shell(display);
		final ColorDialog dialog = new ColorDialog(shell);
		final RGB rgb = dialog.open();
		shell.dispose();
		// A null result means the dialog was cancelled, so the renderer and observers are left
		// untouched.
		if (rgb == null) {
			return;
		}
		// Each 0..255 channel becomes 0..1, so (255, 128, 0) gives (1.0, about 0.502, 0.0). Alpha
		// is fixed at 0.5.
		final float backgroundColor[] = { rgb.red / 255f, rgb.green / 255f, rgb.blue / 255f, 0.5f };
		rop.renderer.backgroundColor = backgroundColor;
		MessageService.getInstance().notifyObservers(new Message(this, "VIEW_MODE_CHANGED", null));
	}
}
