/*
 * Cancel button handler for ContentDialog: disposes the dialog's shell, which ends its open()
 * loop, and records SWT.CANCEL as the return code.
 */
package com.cynerio.gui.controls;

import org.eclipse.swt.SWT;
import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;

final class CancelListener extends SelectionAdapter {

    private ContentDialog dialog;

    CancelListener(final ContentDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void widgetSelected(final SelectionEvent e) {
        dialog.shell.dispose();
        dialog.returnCode = SWT.CANCEL;
    }

}
