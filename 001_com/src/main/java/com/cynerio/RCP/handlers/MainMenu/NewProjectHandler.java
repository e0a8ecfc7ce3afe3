/*
 * Asks the user to confirm, and on confirmation empties the shared Project model, records no
 * recent path and retitles the window as a new project, logging start and end. The dataset plot
 * elements are refreshed afterwards in every case, so a declined request still triggers a refresh.
 */
package com.cynerio.RCP.handlers.MainMenu;

import com.cynerio.RCP.handlers.DatasetPlot.DatasetPlotViewElementsRefresher;
import com.cynerio.base.Project;
import com.cynerio.base.RecentProjects;

import org.eclipse.core.commands.AbstractHandler;
import org.eclipse.core.commands.ExecutionEvent;
import org.eclipse.core.commands.ExecutionException;
import org.eclipse.jface.dialogs.MessageDialog;
import org.eclipse.ui.handlers.HandlerUtil;
import org.solnolix.core.observer.LogMessage;
import org.solnolix.core.utils.ReXLogger;
import org.solnolix.rcp.RexWorkbenchWindowAdvisor;

/**
 * Handles creation of a new project - cleaning project data.
 */
public class NewProjectHandler extends AbstractHandler {

    @Override
    public Object execute(final ExecutionEvent event) throws ExecutionException {
        // ask the user before discarding the current project
        Project projectModel = Project.getInstance();
        boolean confirm = false;

        confirm = MessageDialog.openConfirm(HandlerUtil.getActiveShell(event),
                "Warning", "Project not saved - create new project?");

        // Declining skips all resets, and the model keeps its current content.
        if (confirm) {

            ReXLogger.Message(LogMessage.MsgType.RESET, this,
                    "Setting up new project... ", 1, false);
            // clean project model
            projectModel.clear();
            // reset recent projects
            RecentProjects rProjects = RecentProjects.getInstance();
            // Passes null because the new project has not been written to any file yet.
            rProjects.addRecentProject(null);
            // reset label of project name im MainWindowAdvisor
            RexWorkbenchWindowAdvisor.getDefaultConfigurer().setTitle(
                    "New project - ReX");

            // Logged only after the clear and the title reset have returned.
            ReXLogger.Message(LogMessage.MsgType.INFO, this, "done!\n");
        }

        // reset plot elements
        DatasetPlotViewElementsRefresher.refreshElements(event);

        return null;
    }
}
