/*
 * "Run..." handler: gives the dialog's panel a Message with this listener as source and "RUN" as
 * both remaining arguments, and leaves the dialog open.
 */
package com.cynerio.gui.controls;

import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;
import org.solnolix.core.observer.Message;

final class RunListener extends SelectionAdapter {

    private RunDialog dialog;

    RunListener(final RunDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void widgetSelected(final SelectionEvent e) {
        dialog.panel.update(new Message(this, "RUN", "RUN"));
    }
}
