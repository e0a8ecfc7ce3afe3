/*
 * Toggles the enabled state of each selected object within the active analysis's current target.
 * This is kept apart from the object's own enabled flag. For each IBase object, a
 * BaseConfiguration holding the inverted state is written into the analysis when its inputs
 * contain the object. One is also written into every analysis step that contains the object. The
 * new configuration also becomes the object's local configuration. One PROJECT_CHANGED message
 * follows.
 */
package com.cynerio.RCP.handlers.ProjectView;

import com.cynerio.base.Project;

import java.util.Iterator;
import java.util.Optional;

import org.eclipse.core.commands.AbstractHandler;
import org.eclipse.core.commands.ExecutionEvent;
import org.eclipse.core.commands.IHandler;
import org.eclipse.jface.viewers.ISelection;
import org.eclipse.jface.viewers.IStructuredSelection;
import org.eclipse.ui.IWorkbenchWindow;
import org.eclipse.ui.handlers.HandlerUtil;
import org.solnolix.core.base.Analysis;
import org.solnolix.core.base.AnalysisNode;
import org.solnolix.core.base.AnalysisStep;
import org.solnolix.core.base.IBase;
import org.solnolix.core.observer.Message;
import org.solnolix.core.observer.MessageService;
import org.solnolix.core.optimization.BaseConfiguration;
import org.tinylog.Logger;

public class EnableObjectForTargetHandler extends AbstractHandler implements IHandler {

  @Override
  public Object execute(ExecutionEvent event) {
    
    final IWorkbenchWindow window = HandlerUtil.getActiveWorkbenchWindow(event);
    final ISelection selection = window.getActivePage().getSelection();

    if (selection == null || !(selection instanceof IStructuredSelection))
      return null;

    final Iterator<?> iterator = ((IStructuredSelection) selection).iterator();
    
    // Each object is handled on its own; objects that are not IBase are skipped.
    while (iterator.hasNext()) {
      final Object sel = iterator.next();
      if (!(sel instanceof IBase))
        continue;
      
      
      final IBase selectedObj = (IBase) sel;
      
      // These checks run inside the loop; returning here skips the PROJECT_CHANGED message.
      final Analysis activeAnalysis = Project.getInstance().getActiveAnalysis();
      if (activeAnalysis == null) return null;
      if (activeAnalysis.getActiveTarget() == null) return null;
      // The analysis node itself is toggled only when the object is one of its inputs.
      if (activeAnalysis.inputsContain(selectedObj)) {
        Logger.debug("Configuring node {} for analysis {}", selectedObj.getLabel(), activeAnalysis.getLabel());
        toggleConfiguration(selectedObj, activeAnalysis); 
      }
      
      // Every step holding the object is toggled too, each from its own stored state. An object in
      // the inputs and in two steps is therefore toggled three times.
      for (AnalysisStep step : activeAnalysis.getAnalysisSteps()) {
        Logger.debug("Checking analysis step {} for containing node {}", step.getLabel(), selectedObj.getLabel());
        if (step.containsNode(selectedObj))
          toggleConfiguration(selectedObj, step);
      }     
      
    }

    MessageService.getInstance().notifyObservers(new Message(this, Project.Events.PROJECT_CHANGED, null));
    
    return null;
  }
  
  /**
   * Reads the node's stored configuration for its active target. When none is stored, the object's
   * own isEnabled is used. The inverse is then written back. For example, with no stored
   * configuration and an enabled object, the new configuration holds false. The object's local
   * configuration is overwritten on each call, so the node toggled last decides it.
   */
  private static void toggleConfiguration(IBase selectedObj, AnalysisNode node) {
    
    Optional<BaseConfiguration> optConf = node.getNodeConfiguration(node.getActiveTarget(), selectedObj);
    boolean isEnabled = optConf.map(conf -> conf.isRefEnabled()).orElse(selectedObj.isEnabled());
    
    BaseConfiguration newConf = new BaseConfiguration(selectedObj.getUID(), !isEnabled);
    node.setNodeConfiguration(node.getActiveTarget(), newConf);
    
    selectedObj.setLocalConfiguration(Optional.of(newConf));
  }
}
