/*
 * Saves the welcome dialog's show-at-startup check box state under the key welcomedialog in the
 * dialog's startup preferences node each time the box is toggled.
 */
package com.cynerio.gui.dialogs;

import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.widgets.Button;
import org.osgi.service.prefs.BackingStoreException;

final class StartupCheckListener extends SelectionAdapter {

    private WelcomeDialog dialog;
    private final Button checkBox;

    StartupCheckListener(WelcomeDialog dialog, final Button checkBox) {
        this.dialog = dialog;
        this.checkBox = checkBox;
    }

    @Override
    public final void widgetSelected(SelectionEvent event) {
        dialog.startupPreferences.putBoolean("welcomedialog", checkBox.getSelection());
        try {
            // flush writes the change to the backing store at once. A failure is only printed, so
            // the choice may not survive a restart.
            dialog.startupPreferences.flush();
        } catch (BackingStoreException e1) {
            e1.printStackTrace();
        }
    }
}
