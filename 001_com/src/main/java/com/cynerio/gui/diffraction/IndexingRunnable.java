/*
 * Runs one indexing job from an IndexingContext under a progress monitor, in the form a JFace
 * progress runner expects. Before starting, it checks that the context, its peaks list and its
 * indexing program are present. It then shows an indeterminate task while the context runs the
 * indexing. Each failure is reported as an InterruptedException that carries a message.
 */
package com.cynerio.gui.diffraction;

import java.io.IOException;

import org.eclipse.core.runtime.IProgressMonitor;
import org.eclipse.jface.operation.IRunnableWithProgress;
import org.solnolix.data.indexing.IndexingContext;
import org.solnolix.data.indexing.IndexingProgram;
import org.solnolix.structure.diffraction.PeaksListModelFreePeaks;

public final class IndexingRunnable implements IRunnableWithProgress {
	private IndexingContext context = null;
	
	
	public IndexingRunnable(IndexingContext context) {
		this.context = context;
	} //end constructor
	
	
	@Override
	public final void run(IProgressMonitor monitor) throws InterruptedException {
		if (this.context != null) {
			PeaksListModelFreePeaks peaksList = this.context.getPeaksListModel();
			IndexingProgram program = this.context.getIndexingProgram();
			
			if (peaksList != null && program != null) {
				// A total of UNKNOWN makes the progress display indeterminate, because runIndexing
				// reports no steps.
				monitor.beginTask("Running " + program.toString() + " indexing - please wait...", IProgressMonitor.UNKNOWN);
				
				try {
					//run indexing
					this.context.runIndexing();
				} catch (IOException e) {
					// An IOException from runIndexing is rethrown as InterruptedException, since
					// this run declares no other checked exception.
					throw new InterruptedException("Error while writing peak list file");
				}
				monitor.done();
			} else {
				throw new InterruptedException("Error: bad indexing options!");
			} //end if (peaksList != null && program != null)
		} else {
			throw new InterruptedException("Error: no indexing context!");
		} //end if (this.context != null)
	} //end method run
	
	
} //end class IndexingRunnable
