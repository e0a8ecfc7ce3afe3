/*
 * Re-runs the active analysis in update mode on the UI thread. It refreshes the active target,
 * then updates the analysis, then broadcasts ANALYSIS_UPDATED to observers. The wall-clock time
 * taken is shown in the status line. Enablement allows an update only when the analysis supports
 * UPDATE mode and is not already running. updateElement makes the framework check that rule again.
 */
package com.cynerio.RCP.handlers.MainMenu;

import com.cynerio.base.Project;

import java.util.Map;

import org.eclipse.core.commands.AbstractHandler;
import org.eclipse.core.commands.ExecutionEvent;
import org.eclipse.core.commands.HandlerEvent;
import org.eclipse.jface.action.IStatusLineManager;
import org.eclipse.jface.dialogs.MessageDialog;
import org.eclipse.ui.commands.IElementUpdater;
import org.eclipse.ui.handlers.HandlerUtil;
import org.eclipse.ui.menus.UIElement;
import org.solnolix.core.base.Analysis;
import org.solnolix.core.base.AnalysisException;
import org.solnolix.core.base.AnalysisNode;
import org.solnolix.core.observer.LogMessage;
import org.solnolix.core.observer.Message;
import org.solnolix.core.observer.MessageService;
import org.solnolix.core.utils.ReXLogger;
import org.solnolix.rcp.RexWorkbenchWindowAdvisor;

public class UpdateAnalysisHandler extends AbstractHandler implements IElementUpdater {

  @Override
  public Object execute(ExecutionEvent event) {
    
    // The clock starts before the lookup, so the elapsed time covers the whole command.
    final long timeStart = System.currentTimeMillis();
    
    try {
      final Analysis activeAnalysis = Project.getInstance().getActiveAnalysis();
      // With no active analysis nothing runs, but the status line still shows a near-zero elapsed
      // time.
      if (activeAnalysis != null) {
        ReXLogger.MessageInfo(this, "Updating " + activeAnalysis.getLabel() + "... ", 1);
        // The target is refreshed before update so that the update works on the current target.
        activeAnalysis.refreshActiveTarget();
        activeAnalysis.update();
        
        // Observers hear of the update only after it has finished without an exception.
        MessageService.getInstance().notifyObservers(new Message(this, AnalysisNode.Events.ANALYSIS_UPDATED, activeAnalysis));
        
        ReXLogger.Message(LogMessage.MsgType.INFO, this, "done!");
      }
      
    } catch (AnalysisException ae) {
      MessageDialog.openError(HandlerUtil.getActiveShell(event), "Error while running the analysis", ae.getMessage());
      return null;
    }
    
    final long timeEnd = System.currentTimeMillis();
    // Milliseconds; for example 2345 ms is shown as "Elapsed time: 2.345" seconds.
    final long runTime = timeEnd - timeStart;
    
    final IStatusLineManager slm = RexWorkbenchWindowAdvisor.getDefaultConfigurer().getActionBarConfigurer().getStatusLineManager();
    slm.setMessage("Elapsed time: " + (runTime / 1000.0));
    
    return null;
  }

  @Override
  public boolean isEnabled() {
    final Analysis activeAnalysis = Project.getInstance().getActiveAnalysis();
    // All three conditions must hold; a running analysis can't be started again.
    if (activeAnalysis != null && activeAnalysis.canRun(AnalysisNode.RunMode.UPDATE) && !activeAnalysis.isRunning())
      return true;
    return false;
  }

  @Override
  public void updateElement(UIElement element, Map parameters) {
    fireHandlerChanged(new HandlerEvent(this, true, false));
  }



}
