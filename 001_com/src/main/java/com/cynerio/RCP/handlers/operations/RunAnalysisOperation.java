/*
 * Runs an Analysis as an undoable workbench operation. execute snapshots the analysis with saveTo,
 * tells observers through MessageService that a run started, refreshes the active target, runs it,
 * and then reports that it finished. undo hands that snapshot back to restoreFrom and sends the
 * finished event again. The savedState field is what links the two calls, so undo has something to
 * restore only after execute has reached the saveTo step.
 */
package com.cynerio.RCP.handlers.operations;

import org.eclipse.core.commands.ExecutionException;
import org.eclipse.core.commands.operations.AbstractOperation;
import org.eclipse.core.runtime.IAdaptable;
import org.eclipse.core.runtime.IProgressMonitor;
import org.eclipse.core.runtime.IStatus;
import org.eclipse.core.runtime.Status;
import org.solnolix.core.base.Analysis;
import org.solnolix.core.base.AnalysisException;
import org.solnolix.core.base.AnalysisNode.Events;
import org.solnolix.core.observer.Message;
import org.solnolix.core.observer.MessageService;

public class RunAnalysisOperation extends AbstractOperation {

	private Object savedState = null;
	private Analysis analysis = null;
	

	/**
	 * The analysis label becomes the operation label, which the workbench can show in its undo and
	 * redo history.
	 */
	public RunAnalysisOperation(Analysis analysis) {
		super(analysis.getLabel());
		this.analysis = analysis;
	}

	
	@Override
	public IStatus execute(IProgressMonitor monitor, IAdaptable info) throws ExecutionException {
		
		if (analysis == null) {
			throw new ExecutionException("No active analysis!");
		}
		
		try {
			// The snapshot is taken before the run so that undo goes back to the state before the
			// run. It is stored even if the run later throws.
			savedState = analysis.saveTo();
			
			MessageService.getInstance().notifyObservers(new Message(this, Events.ANALYSIS_STARTED, analysis));
			analysis.refreshActiveTarget();
			analysis.run();
			// This event is reached only when refreshActiveTarget and run both return normally. On
			// an AnalysisException, observers get the start event but no finished event.
			MessageService.getInstance().notifyObservers(new Message(this, Events.ANALYSIS_FINISHED, analysis));
			
			return Status.OK_STATUS;
		} catch (AnalysisException e) {
			// The AnalysisException is kept as the cause. The finally block still runs before this
			// exception leaves the method.
			throw new ExecutionException(e.getMessage(), e);
		} finally {
			// A failed step must not leave the analysis marked as running (Run stays disabled).
			analysis.setRunning(false);
		}
	}

	@Override
	public IStatus redo(IProgressMonitor monitor, IAdaptable info) {
		
		System.out.println("Redoing analysis...");
		return Status.OK_STATUS;
	}

	@Override
	public IStatus undo(IProgressMonitor monitor, IAdaptable info) {
		
		// An undo before any execute, or before execute reached saveTo, returns CANCEL_STATUS and
		// changes nothing.
		if(savedState == null || analysis == null) {
			return Status.CANCEL_STATUS;
		}
		System.out.print("Undoing analysis...");
		analysis.restoreFrom(savedState);
		
		System.out.println("done!");
		// After the restore, observers get the same ANALYSIS_FINISHED event a run sends, carrying
		// the restored analysis.
		MessageService.getInstance().notifyObservers(new Message(this, Events.ANALYSIS_FINISHED, analysis));
		
		return Status.OK_STATUS;
	}

}
