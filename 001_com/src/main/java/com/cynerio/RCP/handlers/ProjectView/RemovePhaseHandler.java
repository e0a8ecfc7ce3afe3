/*
 * Removes the selected Phase objects from the project's sample after one yes/no confirmation. Each
 * phase is removed through the sample fetched from the project, not through a parent held by the
 * phase. Selected items that are not phases are skipped, and a SAMPLE_MODIFIED message is sent
 * once the loop ends.
 */
package com.cynerio.RCP.handlers.ProjectView;

import com.cynerio.base.Project;
import com.cynerio.diffraction.Phase;
import com.cynerio.diffraction.Sample;

import java.util.Iterator;

import org.eclipse.core.commands.AbstractHandler;
import org.eclipse.core.commands.ExecutionEvent;
import org.eclipse.core.commands.ExecutionException;
import org.eclipse.core.commands.IHandler;
import org.eclipse.jface.dialogs.MessageDialog;
import org.eclipse.jface.viewers.ISelection;
import org.eclipse.jface.viewers.IStructuredSelection;
import org.eclipse.ui.handlers.HandlerUtil;
import org.solnolix.core.observer.Message;
import org.solnolix.core.observer.MessageService;

public class RemovePhaseHandler
  extends AbstractHandler
  implements IHandler
{
  public Object execute(ExecutionEvent event)
    throws ExecutionException
  {
    ISelection currentSelection = HandlerUtil.getActiveWorkbenchWindow(event).getActivePage().getSelection();
    if ((currentSelection == null) || (!(currentSelection instanceof IStructuredSelection))) {
      return null;
    }
    Sample sample = Project.getInstance().getSample();
    
    IStructuredSelection ss = (IStructuredSelection)currentSelection;
    
    // Cancelling returns before any phase is touched and before the message is sent.
    boolean result = MessageDialog.openConfirm(HandlerUtil.getActiveShell(event), "Confirm removal", "Remove selected phase(s)?");
    if (!result) {
      return null;
    }
    Iterator<Object> itr = ss.iterator();
    while (itr.hasNext())
    {
      Object iCall = itr.next();
      if ((iCall instanceof Phase)) {
        // Each phase is passed to the project's sample, so removal depends on that sample holding
        // it.
        sample.removeNode((Phase)iCall);
      }
    }
    MessageService.getInstance().notifyObservers(new Message(this, Sample.Events.SAMPLE_MODIFIED, null));
    
    return null;
  }
}
