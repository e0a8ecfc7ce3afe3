/*
 * Closes the welcome dialog and runs the workbench command LoadProject.command through the handler
 * service, with no triggering event. If the command is not defined, not enabled, not handled or
 * throws while running, an error box opens over the dialog's parent shell.
 */
package com.cynerio.gui.dialogs;

import org.eclipse.core.commands.ExecutionException;
import org.eclipse.core.commands.NotEnabledException;
import org.eclipse.core.commands.NotHandledException;
import org.eclipse.core.commands.common.NotDefinedException;
import org.eclipse.jface.dialogs.MessageDialog;
import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.ui.PlatformUI;
import org.eclipse.ui.handlers.IHandlerService;

final class OpenProjectListener extends SelectionAdapter {

    private WelcomeDialog dialog;

    OpenProjectListener(WelcomeDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public final void widgetSelected(SelectionEvent event) {
        try {
            // Closing comes first, so any error box appears after the dialog is gone, over the
            // parent shell that remains open.
            dialog.close();
            IHandlerService handlerService = PlatformUI.getWorkbench().getService(IHandlerService.class);
            handlerService.executeCommand("LoadProject.command", null);
        } catch (ExecutionException | NotDefinedException | NotEnabledException | NotHandledException e) {
            MessageDialog.openError(dialog.getParentShell(), "Error", "Unable to load project!");
        }
    }
}
