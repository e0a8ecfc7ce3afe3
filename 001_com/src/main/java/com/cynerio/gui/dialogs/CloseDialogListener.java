/*
 * Closes the welcome dialog when its control is selected and does nothing else; WelcomeDialog uses
 * it for the empty project button.
 */
package com.cynerio.gui.dialogs;

import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;

final class CloseDialogListener extends SelectionAdapter {

    private WelcomeDialog dialog;

    CloseDialogListener(WelcomeDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public final void widgetSelected(SelectionEvent event) {
        dialog.close();
    }
}
