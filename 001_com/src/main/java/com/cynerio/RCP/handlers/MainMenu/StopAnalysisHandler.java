/*
 * Stops the project's active analysis from the main menu by setting the cancel flag on its
 * progress monitor. The same active-analysis lookup drives both the command and its enablement.
 * updateElement tells the framework to check isEnabled again, so the menu entry follows whether an
 * analysis is running.
 */
package com.cynerio.RCP.handlers.MainMenu;

import com.cynerio.base.Project;

import java.util.Map;

import org.eclipse.core.commands.AbstractHandler;
import org.eclipse.core.commands.ExecutionEvent;
import org.eclipse.core.commands.HandlerEvent;
import org.eclipse.core.commands.IHandler;
import org.eclipse.jface.dialogs.MessageDialog;
import org.eclipse.ui.commands.IElementUpdater;
import org.eclipse.ui.handlers.HandlerUtil;
import org.eclipse.ui.menus.UIElement;
import org.solnolix.core.base.Analysis;

public class StopAnalysisHandler extends AbstractHandler implements IHandler, IElementUpdater {

  /**
   * With no active analysis, a warning is shown and nothing else happens.
   */
  @Override
  public Object execute(ExecutionEvent event) {
    final Analysis activeAnalysis = Project.getInstance().getActiveAnalysis();
    if (activeAnalysis == null) {
      MessageDialog.openWarning(HandlerUtil.getActiveShell(event), "Warning",
          "No active analysis in current project!");
      return null;
    }
    
    // Only the cancel flag is set; this call does not wait for the run to end.
    activeAnalysis.getMonitor().setCanceled(true);
    
    return null;
  }

  /**
   * Enabled only while an active analysis exists and reports that it is running.
   */
  @Override
  public boolean isEnabled() {
    final Analysis activeAnalysis = Project.getInstance().getActiveAnalysis();
    if (activeAnalysis != null && activeAnalysis.isRunning())
      return true;
    return false;
  }

  /**
   * The true enabled-changed flag makes the framework call isEnabled again.
   */
  @Override
  public void updateElement(UIElement element, Map parameters) {
    fireHandlerChanged(new HandlerEvent(this, true, false));
  }

}
