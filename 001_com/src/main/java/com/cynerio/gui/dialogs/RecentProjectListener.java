/*
 * Opens one recent project from the welcome dialog. On selection it closes the dialog and looks up
 * LoadProjectWithPath.command in the command service. It binds the stored path to that command's
 * ProjectPath.commandParameter and executes the resulting parameterized command through the
 * handler service. Any command failure ends in an error box over the dialog's parent shell.
 */
package com.cynerio.gui.dialogs;

import org.eclipse.core.commands.Command;
import org.eclipse.core.commands.ExecutionException;
import org.eclipse.core.commands.NotEnabledException;
import org.eclipse.core.commands.NotHandledException;
import org.eclipse.core.commands.Parameterization;
import org.eclipse.core.commands.ParameterizedCommand;
import org.eclipse.core.commands.common.NotDefinedException;
import org.eclipse.jface.dialogs.MessageDialog;
import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.ui.PlatformUI;
import org.eclipse.ui.commands.ICommandService;
import org.eclipse.ui.handlers.IHandlerService;

final class RecentProjectListener extends SelectionAdapter {

    private WelcomeDialog dialog;
    /**
     * The path is fixed when the listener is built, with one listener per recent-project button.
     */
    private final String projectPath;

    RecentProjectListener(WelcomeDialog dialog, final String projectPath) {
        this.dialog = dialog;
        this.projectPath = projectPath;
    }

    @Override
    public final void widgetSelected(SelectionEvent event) {
        try {
            dialog.close();
            IHandlerService handlerService = PlatformUI.getWorkbench().getService(IHandlerService.class);
            ICommandService commandService = PlatformUI.getWorkbench().getService(ICommandService.class);
            Command command = commandService.getCommand("LoadProjectWithPath.command");
            Parameterization parms[] = new Parameterization[1];
            // Command.getParameter throws NotDefinedException when the command itself is not
            // defined, and the catch below reports it with the same error box.
            parms[0] = new Parameterization(command.getParameter("ProjectPath.commandParameter"), projectPath);
            ParameterizedCommand pCommand = new ParameterizedCommand(command, parms);
            // A parameterized command is used because executing by bare id passes no parameter
            // values. The null argument means there is no triggering event.
            handlerService.executeCommand(pCommand, null);
        } catch (ExecutionException | NotDefinedException | NotEnabledException | NotHandledException e) {
            MessageDialog.openError(dialog.getParentShell(), "Error", "Unable to load project!");
        }
    }
}
