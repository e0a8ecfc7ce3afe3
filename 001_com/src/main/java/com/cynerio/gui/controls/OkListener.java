/*
 * OK handler for the two-button ContentDialog: disposes the shell and sets SWT.OK; open() only
 * sees the disposal after this handler returns.
 */
package com.cynerio.gui.controls;

import org.eclipse.swt.SWT;
import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;

final class OkListener extends SelectionAdapter {

    private ContentDialog dialog;

    OkListener(final ContentDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void widgetSelected(final SelectionEvent e) {
        dialog.shell.dispose();
        dialog.returnCode = SWT.OK;
    }

}
