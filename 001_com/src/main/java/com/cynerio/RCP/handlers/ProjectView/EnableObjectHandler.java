/*
 * Flips each selected IBase object's own enabled flag through isEnabled(false) and setEnabled(...,
 * false). One PROJECT_CHANGED message is broadcast afterwards.
 */
package com.cynerio.RCP.handlers.ProjectView;

import com.cynerio.base.Project;

import java.util.Iterator;

import org.eclipse.core.commands.AbstractHandler;
import org.eclipse.core.commands.ExecutionEvent;
import org.eclipse.core.commands.IHandler;
import org.eclipse.jface.viewers.ISelection;
import org.eclipse.jface.viewers.IStructuredSelection;
import org.eclipse.ui.IWorkbenchWindow;
import org.eclipse.ui.handlers.HandlerUtil;
import org.solnolix.core.base.IBase;
import org.solnolix.core.observer.Message;
import org.solnolix.core.observer.MessageService;
import org.tinylog.Logger;

public class EnableObjectHandler extends AbstractHandler implements IHandler {

  @Override
  public Object execute(ExecutionEvent event) {
    
    final IWorkbenchWindow window = HandlerUtil.getActiveWorkbenchWindow(event);
    final ISelection selection = window.getActivePage().getSelection();

    if (selection == null || !(selection instanceof IStructuredSelection))
      return null;

    // Elements that are not IBase are skipped with no message.
    final Iterator<?> iterator = ((IStructuredSelection) selection).iterator();
    
    while (iterator.hasNext()) {
      final Object sel = iterator.next();
      if (!(sel instanceof IBase))
        continue;
      
      final IBase selectedObj = (IBase) sel;
      // The value logged and the value written come from the same isEnabled(false) call form, so
      // the logged transition matches the change.
      Logger.debug("Toggling enable for " + selectedObj.getLabel() + " from " + selectedObj.isEnabled(false) + " to " + !selectedObj.isEnabled(false));
      // Reading and writing both pass the same false argument, so the flag read is the one that
      // gets flipped.
      selectedObj.setEnabled(!selectedObj.isEnabled(false), false);
    }

    // The message is sent once after the loop, even when no element was toggled.
    MessageService.getInstance().notifyObservers(new Message(this, Project.Events.PROJECT_CHANGED, null));
    
    return null;
  }
}
