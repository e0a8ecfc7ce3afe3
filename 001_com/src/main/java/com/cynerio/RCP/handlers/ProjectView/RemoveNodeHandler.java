/*
 * Removes the selected project nodes in two phases. The first phase resolves each node's parent
 * and the links that refer to it. The second phase, after confirmation, clears those links and
 * detaches each node from its parent. Because everything is collected first, a node whose parent
 * cannot be found aborts with an error before anything is changed. A PROJECT_CHANGED message is
 * sent at the end whether or not removal was confirmed.
 */
package com.cynerio.RCP.handlers.ProjectView;

import com.cynerio.base.Project;

import java.util.AbstractMap;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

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
import org.solnolix.core.base.IBase;
import org.solnolix.core.observer.Message;
import org.solnolix.core.observer.MessageService;

public class RemoveNodeHandler
  extends AbstractHandler
{
  public Object execute(ExecutionEvent event)
    throws ExecutionException
  {
    ISelection currentSelection = 
      HandlerUtil.getActiveWorkbenchWindow(event).getActivePage().getSelection();
    
    System.out.println("RemoveNodeHandler:selection = " + currentSelection);
    if ((currentSelection == null) || (!(currentSelection instanceof IStructuredSelection))) {
      return null;
    }
    IStructuredSelection ss = (IStructuredSelection)currentSelection;
    

    // Becomes true if any selected node has at least one referring link; it decides whether the
    // second dialog appears.
    boolean hasLinks = false;
    Iterator i = ss.iterator();
    

    // Each key pairs the parent to remove from with the node itself, and the value holds that
    // node's links to clear; selecting the same node twice with the same parent yields an equal
    // key, so it is stored once.
    Map<Map.Entry<IBase, IBase>, List<BaseLink>> removals = 
      new HashMap();
    while (i.hasNext())
    {
      Object o = i.next();
      // Selected objects that are not IBase are skipped and are not counted in the dialog.
      if (IBase.class.isAssignableFrom(o.getClass()))
      {
        IBase ba = (IBase)o;
        // A node of the project itself (sample, instrument, data set, analysis) is held by the
        // project, whatever its parent says: the tree's Global root and an analysis' list of input
        // nodes set it too.
        IBase parent = Project.getInstance().getNodes().contains(ba) ? Project.getInstance() : ba.getParentNode();
        // This tree search is the fallback when neither the project's node list nor the node
        // itself names a parent.
        if (parent == null) {
          parent = BaseUtils.findParentInTree(Project.getInstance(), ba);
        }
        // Returning here changes nothing, because all removals happen only after this loop.
        if (parent == null)
        {
          MessageDialog.openError(HandlerUtil.getActiveShell(event), "Unable to find selection parent", "The current selection cannot be removed from the project!");
          


          return null;
        }
        List links = BaseUtils.getLinks(Project.getInstance(), ba.getUID(), true);
        if (links.size() > 0) {
          hasLinks = true;
        }
        removals.put(new AbstractMap.SimpleEntry(parent, ba), links);
      }
    }
    // The count is the number of map entries, not the selection size; for example, selecting three
    // items of which one is not an IBase reports "Removing 2 objects".
    MessageDialog msg = new MessageDialog(HandlerUtil.getActiveShell(event), "Confirm removal", null, "Removing " + removals.size() + " objects - are you sure?", MessageDialog.WARNING, new String[] { IDialogConstants.OK_LABEL, IDialogConstants.CANCEL_LABEL }, 0);
    

    boolean result = msg.open() == 0;
    // When links exist, removal also needs confirmation in this second dialog.
    if (result && hasLinks)
    {
      msg = new MessageDialog(HandlerUtil.getActiveShell(event), "Linked objects found", null, "Some of the selected objects are referenced by other nodes in the project. Removing them may cause them to malfunction. Are you sure?", MessageDialog.WARNING, new String[] { IDialogConstants.OK_LABEL, IDialogConstants.CANCEL_LABEL }, 0);
      
      result = msg.open() == 0;
    }
    if (result)
    {
      // HashMap iteration order is unspecified, so nodes are not necessarily removed in selection
      // order.
      Iterator rIter = removals.entrySet().iterator();
      while (rIter.hasNext())
      {
        Map.Entry rem = (Map.Entry)rIter.next();
        IBase parent = (IBase)((Map.Entry)rem.getKey()).getKey();
        IBase node = (IBase)((Map.Entry)rem.getKey()).getValue();
        List links = (List)rem.getValue();
        // Links are cleared before their target node is detached from its parent.
        for (Iterator j = links.iterator(); j.hasNext();) {
          ((BaseLink)j.next()).setLink(null);
        }
        parent.removeNode(node);
      }
    }
    MessageService.getInstance().notifyObservers(new Message(this, Project.Events.PROJECT_CHANGED, null));
    
    return null;
  }
}
