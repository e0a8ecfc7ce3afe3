/*
 * Close button handler for RunDialog: disposes its shell, which ends the open() loop, and stores
 * SWT.CLOSE as the result open() returns.
 */
package com.cynerio.gui.controls;

import org.eclipse.swt.SWT;
import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;

final class CloseListener extends SelectionAdapter {

    private RunDialog dialog;

    CloseListener(final RunDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void widgetSelected(final SelectionEvent e) {
        dialog.shell.dispose();
        dialog.result = SWT.CLOSE;
    }

}
