/*
 * Removes each selected Pattern from the data set that holds it, asking for confirmation once per
 * pattern. Before asking, it looks up the links that refer to the pattern's UID. If there are any,
 * the dialog warns about them and, on OK, clears each link before the pattern is removed. Other
 * kinds of selected objects are ignored. One DATASET_CHANGED message is sent at the end, even when
 * every dialog was cancelled.
 */
package com.cynerio.RCP.handlers.ProjectView;

import com.cynerio.base.Project;

import java.util.Iterator;
import java.util.List;

import org.eclipse.core.commands.AbstractHandler;
import org.eclipse.core.commands.ExecutionEvent;
import org.eclipse.core.commands.ExecutionException;
import org.eclipse.jface.dialogs.IDialogConstants;
import org.eclipse.jface.dialogs.MessageDialog;
import org.eclipse.jface.viewers.ISelection;
import org.eclipse.jface.viewers.IStructuredSelection;
import org.eclipse.ui.handlers.HandlerUtil;
import org.solnolix.core.base.BaseLink;
import org.solnolix.core.base.BaseUtils;
import org.solnolix.core.observer.Message;
import org.solnolix.core.observer.MessageService;
import org.solnolix.powder.data.Data;
import org.solnolix.powder.data.DataSet;
import org.solnolix.powder.data.Pattern;

/**Handles removal of the selected patterns from their data sets.*/
public class RemoveDataHandler
  extends AbstractHandler
{
  public Object execute(ExecutionEvent event)
    throws ExecutionException
  {
    ISelection currentSelection = HandlerUtil.getActiveWorkbenchWindow(event).getActivePage().getSelection();
    
    if ((currentSelection == null) || (!(currentSelection instanceof IStructuredSelection))) {
      return null;
    }
    IStructuredSelection ss = (IStructuredSelection)currentSelection;
    Iterator<Object> ssi = ss.iterator();
    while (ssi.hasNext())
    {
      Object object = ssi.next();
      if ((object instanceof Pattern))
      {
        // The same object is used as Data for its UID and label, and is passed to removePattern.
        Data dp = (Data)object;
        // the data set holding the pattern, which need not be the project's selected one
        DataSet dataset = ((Pattern)object).getParentNode();
        
        // An empty result takes the plain confirmation branch below; any link found switches to
        // the warning text.
        List depending = BaseUtils.getLinks(Project.getInstance(), dp.getUID(), true);
        if (depending.size() > 0)
        {
          MessageDialog msg = new MessageDialog(HandlerUtil.getActiveShell(event), "Confirm removal", null, dp.getLabel() + " is referenced by other objects in the project. Removing it may cause them to malfunction. Are you sure?", MessageDialog.WARNING, new String[] { IDialogConstants.OK_LABEL, IDialogConstants.CANCEL_LABEL }, 0);
          
          int retval = msg.open();
          // Index 0 is the OK button, since the labels array lists OK first; Cancel or closing the
          // dialog returns another value and leaves both the pattern and its links untouched.
          if (retval == 0)
          {
            System.out.println("removing object...");
            // Each referring link is set to null before the pattern is removed, so the referrers
            // no longer hold the removed pattern.
            for (Iterator i = depending.iterator(); i.hasNext();) {
              ((BaseLink)i.next()).setLink(null);
            }
            dataset.removePattern(dp);
          }
        }
        else
        {
          MessageDialog msg = new MessageDialog(HandlerUtil.getActiveShell(event), "Confirm removal", null, "Removing " + dp.getLabel() + " - are you sure?", MessageDialog.WARNING, new String[] { IDialogConstants.OK_LABEL, IDialogConstants.CANCEL_LABEL }, 0);
          
          int retval = msg.open();
          if (retval == 0) {
            dataset.removePattern(dp);
          }
        }
      }
    }
    MessageService.getInstance().notifyObservers(new Message(this, DataSet.Events.DATASET_CHANGED, null));
    
    return null;
  }
}
