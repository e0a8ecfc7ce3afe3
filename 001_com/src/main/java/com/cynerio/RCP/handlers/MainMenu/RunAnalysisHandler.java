/*
 * Runs the active analysis once on its current target inside a cancelable progress dialog that
 * forks the work off the UI thread. On success the results view is brought forward again and the
 * elapsed seconds are posted to the status line; on failure an error dialog is shown and no time
 * is reported.
 */
package com.cynerio.RCP.handlers.MainMenu;

import com.cynerio.RCP.handlers.CommandUtils;
import com.cynerio.RCP.views.PropertiesView;
import com.cynerio.base.Project;

import java.lang.reflect.InvocationTargetException;

import org.eclipse.core.commands.AbstractHandler;
import org.eclipse.core.commands.ExecutionEvent;
import org.eclipse.core.commands.ExecutionException;
import org.eclipse.jface.action.IStatusLineManager;
import org.eclipse.jface.dialogs.MessageDialog;
import org.eclipse.jface.dialogs.ProgressMonitorDialog;
import org.eclipse.swt.widgets.Display;
import org.eclipse.ui.application.IWorkbenchWindowConfigurer;
import org.eclipse.ui.handlers.HandlerUtil;
import org.solnolix.core.base.Analysis;
import org.solnolix.core.base.AnalysisNode.RunMode;
import org.solnolix.rcp.RexWorkbenchWindowAdvisor;

/**
 * Executes analysis on active target.
 */
public class RunAnalysisHandler extends AbstractHandler {

    @Override
    public Object execute(final ExecutionEvent event) throws ExecutionException {
        // execute current analysis
        if (Project.getInstance().getActiveAnalysis() == null) {
            MessageDialog.openWarning(HandlerUtil.getActiveShell(event),
                    "Warning", "No active analysis selected!");
            return null;
        }

        // The views are opened before the run starts, so they exist while it executes.
        CommandUtils.showView(event, "com.cynerio.RCP.views.AnalysisResultsView", 3);
        CommandUtils.showView(event, PropertiesView.ID);
        CommandUtils.showView(event, "com.cynerio.RCP.views.LogView");

        long start = System.currentTimeMillis();
        ProgressMonitorDialog dlg = new ProgressMonitorDialog(
                HandlerUtil.getActiveShell(event));
        // Fetched again after the early check; a null here raises ExecutionException instead of
        // showing a dialog.
        Analysis analysis = Project.getInstance().getActiveAnalysis();
        if (analysis == null) {
            throw new ExecutionException("No active analysis in project!");
        }
        RunAnalysisRunnable runnable = new RunAnalysisRunnable(analysis);

        dlg.getProgressMonitor().setTaskName(
                "Running analysis - please wait...");

        try {
            // fork true runs the runnable off the UI thread and cancelable true enables the Cancel
            // button; the call blocks until the run ends.
            dlg.run(true, true, runnable);
        } catch (InvocationTargetException e) {
            // The cause is the exception the runnable wrapped, such as the AnalysisException for a
            // missing analysis or an ExecutionException from the operation history.
            MessageDialog.openError(HandlerUtil.getActiveShell(event),
                    "Error while running the analysis", e.getCause()
                            .getMessage());
            return null;
        } catch (InterruptedException e) {
            MessageDialog.openError(HandlerUtil.getActiveShell(event),
                    "InterruptedException while running the analysis",
                    e.getMessage());
            return null;
        }
        // Reached only when the run ended without an exception.
        CommandUtils.showView(event, "com.cynerio.RCP.views.AnalysisResultsView");

        IWorkbenchWindowConfigurer configurer = RexWorkbenchWindowAdvisor
                .getDefaultConfigurer();
        IStatusLineManager statusLineManager = configurer
                .getActionBarConfigurer().getStatusLineManager();
        // Counts from just before the dialog was created, so 1250 ms shows as 1.25.
        final long time = System.currentTimeMillis() - start;
        Display.getDefault().asyncExec(new Runnable() {

            @Override
            public void run() {
                statusLineManager
                        .setMessage("Elapsed time: " + (time) / 1000.0);
            }
        });

        return null;
    }

    @Override
    public boolean isEnabled() {
        Analysis analysis = Project.getInstance().getActiveAnalysis();
        // Enabled only for an active analysis that supports single-run mode and is not running.
        if (analysis != null && analysis.canRun(RunMode.RUN) && !analysis.isRunning()) {
            return true;
        } else {
            return false;
        }
    }
}
