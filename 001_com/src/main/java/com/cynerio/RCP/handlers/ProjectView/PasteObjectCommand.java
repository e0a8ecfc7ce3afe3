/*
 * Pastes the clipboard's nodes under the first selected element of the active page. It either
 * moves them (cut) or adds copies of them. The target must be an IBase, and each clipboard node is
 * placed only if the target's canAdd accepts it. After the loop, observers get one PROJECT_CHANGED
 * message and the clipboard contents are set to null, whether or not any node was actually placed.
 */
package com.cynerio.RCP.handlers.ProjectView;

import com.cynerio.base.Clipboard;
import com.cynerio.base.Project;

import java.util.Iterator;
import java.util.List;

import org.eclipse.core.commands.AbstractHandler;
import org.eclipse.core.commands.ExecutionEvent;
import org.eclipse.core.commands.ExecutionException;
import org.eclipse.jface.viewers.ISelection;
import org.eclipse.jface.viewers.IStructuredSelection;
import org.eclipse.ui.handlers.HandlerUtil;
import org.solnolix.core.base.IBase;
import org.solnolix.core.observer.Message;
import org.solnolix.core.observer.MessageService;

public class PasteObjectCommand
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
    Object targetObject = ss.getFirstElement();
    if (!(targetObject instanceof IBase)) {
      return null;
    }
    IBase newParent = (IBase)targetObject;
    
    // The clipboard's modified flag acts as the cut marker: true moves the original nodes, false
    // pastes copies of them.
    List clipboardNode = Clipboard.getInstance().contents;
    boolean cutMode = Clipboard.getInstance().modified;
    
    System.out.println("PasteObjectCommand:newParent = " + newParent);
    System.out.println("PasteObjectCommand:clipboardNode = " + clipboardNode);
    System.out.println("PasteObjectCommand:cutMode = " + cutMode);
    
    Iterator<IBase> i = clipboardNode.iterator();
    while (i.hasNext())
    {
      IBase node = i.next();
      if ((node != null) && 
        (newParent.canAdd(node)))
      {
        if (cutMode)
        {
          // In cut mode a node is moved only when its current parent exists and allows removal;
          // otherwise it stays where it is and is not pasted.
          IBase parent = node.getParentNode();
          if ((parent != null) && (parent.canRemove(node)))
          {
            // The node is detached from its old parent before it is added to the new one.
            parent.removeNode(node);
            newParent.addNode(node);
          }
        }
        else
        {
          try
          {
            // A copy that fails with InstantiationException is printed and skipped, and the
            // remaining clipboard nodes are still pasted.
            newParent.addNode(node.copy());
          }
          catch (InstantiationException e)
          {
            e.printStackTrace();
          }
        }
      }
    }
    MessageService.getInstance().notifyObservers(new Message(this, Project.Events.PROJECT_CHANGED, null));
    Clipboard.getInstance().setContents(null);
    
    return null;
  }
}
