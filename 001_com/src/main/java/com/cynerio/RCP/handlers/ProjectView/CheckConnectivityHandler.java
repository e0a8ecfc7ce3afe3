/*
 * Recomputes the bonds of one selected structure, then broadcasts SAMPLE_MODIFIED so that views
 * refresh. The selection must hold exactly one Structure. A selection that is not structured is
 * ignored silently. Any other structured selection gets an error dialog.
 */
package com.cynerio.RCP.handlers.ProjectView;

import com.cynerio.diffraction.Sample;

import org.eclipse.core.commands.AbstractHandler;
import org.eclipse.core.commands.ExecutionEvent;
import org.eclipse.core.commands.IHandler;
import org.eclipse.jface.dialogs.MessageDialog;
import org.eclipse.jface.viewers.ISelection;
import org.eclipse.jface.viewers.IStructuredSelection;
import org.eclipse.ui.IWorkbenchWindow;
import org.eclipse.ui.handlers.HandlerUtil;
import org.solnolix.core.observer.Message;
import org.solnolix.core.observer.MessageService;
import org.solnolix.structure.structure.Structure;

public class CheckConnectivityHandler extends AbstractHandler implements IHandler {

  @Override
  public Object execute(ExecutionEvent event) {
    
    final IWorkbenchWindow window = HandlerUtil.getActiveWorkbenchWindow(event);
    final ISelection selection = window.getActivePage().getSelection();

    // A missing or unstructured selection ends the command with no message.
    if (selection == null || !(selection instanceof IStructuredSelection))
      return null;

    final IStructuredSelection structSel = (IStructuredSelection) selection;
    
    // Multi-selection is rejected even when every element is a Structure.
    if (structSel.size() != 1 || !(structSel.getFirstElement() instanceof Structure)) {
      MessageDialog.openError(HandlerUtil.getActiveShell(event), "Invalid element selected", "Please select one compatible structure!");
      return null;
    }
    
    final Structure selected = (Structure) structSel.getFirstElement();
    // Bond computation runs here, before observers are told.
    selected.computeBondsASU();
    
    // The null payload means observers learn only that some sample changed, not which structure.
    MessageService.getInstance().notifyObservers(new Message(this, Sample.Events.SAMPLE_MODIFIED, null));

    return null;
  }
}
