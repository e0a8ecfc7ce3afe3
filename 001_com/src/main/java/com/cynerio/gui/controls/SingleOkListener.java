/*
 * OK handler for ContentDialog's single-button layout: disposes the shell, which ends open()'s
 * loop, and sets SWT.OK as the return code.
 */
package com.cynerio.gui.controls;

import org.eclipse.swt.SWT;
import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;

final class SingleOkListener extends SelectionAdapter {

    private ContentDialog dialog;

    SingleOkListener(final ContentDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void widgetSelected(final SelectionEvent e) {
        dialog.shell.dispose();
        dialog.returnCode = SWT.OK;
    }

}
