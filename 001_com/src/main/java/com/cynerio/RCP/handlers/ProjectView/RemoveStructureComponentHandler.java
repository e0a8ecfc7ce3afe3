/*
 * Removes the selected atoms and molecules from the structure container that holds them, after a
 * single confirmation. A selected StructureComponent is removed only when it is an Atom or a
 * Molecule and its parent is a StructureContainer. Any other component gets a dialog saying it
 * cannot be removed, and the loop moves on. Items that are not components are skipped silently. A
 * SAMPLE_MODIFIED message follows the loop.
 */
package com.cynerio.RCP.handlers.ProjectView;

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
import org.solnolix.structure.structure.Atom;
import org.solnolix.structure.structure.Molecule;
import org.solnolix.structure.structure.StructureComponent;
import org.solnolix.structure.structure.StructureContainer;

public class RemoveStructureComponentHandler
  extends AbstractHandler
  implements IHandler
{
  public Object execute(ExecutionEvent event)
    throws ExecutionException
  {
    ISelection selection = HandlerUtil.getActiveWorkbenchWindow(event).getActivePage().getSelection();
    System.out.println("Selection: " + selection);
    if ((selection == null) || (!(selection instanceof IStructuredSelection))) {
      return null;
    }
    IStructuredSelection iss = (IStructuredSelection)selection;
    // Cancelling exits before any component is removed and before the message is sent.
    boolean result = MessageDialog.openConfirm(HandlerUtil.getActiveShell(event), "Confirm deletion", "Removing selected components - are you sure?");
    if (!result) {
      return null;
    }
    Iterator<Object> itr = iss.iterator();
    while (itr.hasNext())
    {
      Object iCall = itr.next();
      if ((iCall instanceof StructureComponent))
      {
        StructureComponent component = (StructureComponent)iCall;
        StructureComponent parent = component.getParent();
        // Both conditions are needed: removeComponent is reached only through a
        // StructureContainer, and other component kinds are refused even when they sit inside one.
        if (((parent instanceof StructureContainer)) && (((component instanceof Atom)) || ((component instanceof Molecule)))) {
          ((StructureContainer)parent).removeComponent(component);
        } else {
          // The dialog's answer is not used; the loop continues with the rest of the selection.
          MessageDialog.openConfirm(HandlerUtil.getActiveShell(event), "Error while removing component", "Unable to remove the selected object");
        }
      }
    }
    MessageService.getInstance().notifyObservers(new Message(this, Sample.Events.SAMPLE_MODIFIED, null));
    
    return null;
  }
}
