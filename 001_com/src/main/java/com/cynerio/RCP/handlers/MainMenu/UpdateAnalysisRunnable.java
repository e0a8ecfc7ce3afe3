/*
 * Runs an analysis update inside a progress runner. It refreshes the analysis's active target,
 * then updates it, and reports the step count as the total work.
 */
package com.cynerio.RCP.handlers.MainMenu;

import java.lang.reflect.InvocationTargetException;

import org.eclipse.core.runtime.IProgressMonitor;
import org.eclipse.jface.operation.IRunnableWithProgress;
import org.solnolix.core.base.Analysis;
import org.solnolix.core.base.AnalysisException;

public class UpdateAnalysisRunnable implements IRunnableWithProgress {

  private Analysis analysis = null;
  
  public UpdateAnalysisRunnable(Analysis analysis) {
    this.analysis = analysis;
    
  }

  @Override
  public void run(IProgressMonitor monitor) throws InvocationTargetException {
    
    // The total work equals the analysis's step count.
    monitor.beginTask("Running " + this.analysis.getLabel() + " - please wait...", this.analysis.getStepsNumber());
    try {
      
      if (analysis != null) {
        analysis.refreshActiveTarget();
        this.analysis.update();
      }
      
    } catch (AnalysisException ae) {
      // IRunnableWithProgress.run may throw only this checked exception, so the cause and message
      // are wrapped for the caller.
      throw new InvocationTargetException(ae, ae.getMessage());
    }
    
    // This line is reached only on success.
    monitor.done();
  }

}
