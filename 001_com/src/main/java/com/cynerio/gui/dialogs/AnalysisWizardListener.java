/*
 * Closes the welcome dialog when its control is selected, then runs the workbench command
 * AnalysisWizard.command through the handler service. If the command is undefined, disabled,
 * unhandled or fails, an error box opens over the dialog's parent shell.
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

final class AnalysisWizardListener extends SelectionAdapter {

    private WelcomeDialog dialog;

    AnalysisWizardListener(WelcomeDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public final void widgetSelected(SelectionEvent event) {
        try {
            // The dialog closes before the command runs. Its parent shell remains open, so the
            // error box still has a window to appear over.
            dialog.close();
            IHandlerService handlerService = PlatformUI.getWorkbench().getService(IHandlerService.class);
            handlerService.executeCommand("AnalysisWizard.command", null);
        } catch (ExecutionException | NotDefinedException | NotEnabledException | NotHandledException e) {
            MessageDialog.openError(dialog.getParentShell(), "Error", "Unable to start analysis wizard!");
        }
    }
}
