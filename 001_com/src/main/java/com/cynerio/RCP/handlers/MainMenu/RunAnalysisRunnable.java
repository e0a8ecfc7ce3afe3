/*
 * Wraps one analysis run as a progress-dialog job: run hands the analysis a monitor built on the
 * dialog's monitor, executes a RunAnalysisOperation through the workbench operation history, and
 * listens on the MessageService while it runs. Each iteration-completed message advances the
 * dialog by one step and shows its content as the subtask.
 */
package com.cynerio.RCP.handlers.MainMenu;

import com.cynerio.RCP.handlers.operations.RunAnalysisOperation;

import java.lang.reflect.InvocationTargetException;

import org.eclipse.core.commands.ExecutionException;
import org.eclipse.core.commands.operations.IOperationHistory;
import org.eclipse.core.commands.operations.IUndoableOperation;
import org.eclipse.core.runtime.IProgressMonitor;
import org.eclipse.jface.operation.IRunnableWithProgress;
import org.eclipse.ui.IWorkbench;
import org.eclipse.ui.PlatformUI;
import org.solnolix.core.base.Analysis;
import org.solnolix.core.base.AnalysisException;
import org.solnolix.core.base.AnalysisNode.Events;
import org.solnolix.core.observer.Message;
import org.solnolix.core.observer.MessageService;
import org.solnolix.core.observer.Observer;

/**
 * This runnable executes the analysis algorithm in the background
 */
public class RunAnalysisRunnable implements IRunnableWithProgress, Observer {

    /**
     * Set by run and read by update, which does nothing while it is null.
     */
    private IProgressMonitor progressMonitor = null;
    private Analysis analysis = null;

    /**
     * Constructor.
     * @param analysis
     */
    public RunAnalysisRunnable(final Analysis analysis) {
        super();
        this.analysis = analysis;
    }

    @Override
    public void run(final IProgressMonitor monitor)
            throws InvocationTargetException {
        progressMonitor = monitor;

        // Wrapping the error lets callers of run handle it like any other run failure.
        if (analysis == null) {
            throw new InvocationTargetException(new AnalysisException(
                    "No active analysis!"));
        }

        // This wrapper is what analysis.getMonitor() returns later, where the batch handler reads
        // the cancel flag.
        analysis.setMonitor(new AnalysisProgressMonitor(progressMonitor));
        // create operation
        IUndoableOperation operation = new RunAnalysisOperation(analysis);

        // get the undo context for the action bars and add
        // the context to the operation
        IWorkbench workbench = PlatformUI.getWorkbench();
        IOperationHistory history = workbench.getOperationSupport()
                .getOperationHistory();
        // Adding the workbench undo context puts the executed run into the workbench undo history.
        operation.addContext(workbench.getOperationSupport().getUndoContext());

        // get active target for monitor description
        String targetName = (analysis.getActiveTarget()!=null)?analysis.getActiveTarget().getLabel():"default target";

        // Total work equals the step count, so one worked(1) per completed iteration fills the bar
        // after getStepsNumber() iterations.
        monitor.beginTask("Running " + analysis.getLabel() + " on "
                + targetName + " - please wait...",
                analysis.getStepsNumber());

        // run!
        // Registered while the run lasts, so that iteration messages can advance this dialog's
        // progress bar.
        MessageService.getInstance().addObserver(this);
        try {
            history.execute(operation, monitor, null);
        } catch (ExecutionException e) {
            throw new InvocationTargetException(e, e.getMessage());
        } finally {
            // Removal in finally keeps a failed run from leaving this runnable subscribed.
            MessageService.getInstance().removeObserver(this);
        }
        monitor.done();
    }

    @Override
    public void update(final Message message) {
        // update the progress bar
        if (progressMonitor != null) {
            // Other message types are ignored, and the content must be non-null for toString.
            if (message.getType().equals(Events.ITERATION_COMPLETED)) {
                progressMonitor.worked(1);
                progressMonitor.subTask(message.getContent().toString());
            }
        }
    }
}
