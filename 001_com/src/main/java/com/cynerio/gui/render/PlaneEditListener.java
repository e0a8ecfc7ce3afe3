/*
 * Opens the slice-plane dialog on a temporary shell. It hands the dialog the shared renderer's
 * clipPlanes array and sends no notification afterwards.
 */
package com.cynerio.gui.render;

import org.eclipse.swt.SWT;
import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.Shell;

final class PlaneEditListener extends SelectionAdapter {
	private RenderOptionsPanel panel;

	PlaneEditListener(RenderOptionsPanel pPanel) {
		panel = pPanel;
	}

	@Override
	public void widgetSelected(final SelectionEvent comboBox1SelectionEvent) {
		final Display display = Display.getDefault();
		final Shell shell = new Shell(display);
		final SlicePlaneDialog dialog = new SlicePlaneDialog(shell, SWT.NONE);
		dialog.planes = panel.renderer.clipPlanes;
		dialog.open();
		// The temporary parent shell is disposed once open returns.
		shell.dispose();
	}
}
