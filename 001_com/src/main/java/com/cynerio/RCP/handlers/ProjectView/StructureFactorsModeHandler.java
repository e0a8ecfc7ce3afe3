/*
 * A radio-style command handler that sets the structure mode of every selected Phase to the state
 * chosen in the menu. It returns early when the event carries no radio state or the state matches
 * the current one. Otherwise it applies the mode, records the new state on the command, and
 * refreshes the command's UI elements. It then sends SAMPLE_MODIFIED. updateElement only logs, and
 * isEnabled logs and then defers to the superclass.
 */
package com.cynerio.RCP.handlers.ProjectView;

import com.cynerio.diffraction.Phase;
import com.cynerio.diffraction.Sample;

import java.util.Iterator;
import java.util.Map;

import org.eclipse.core.commands.AbstractHandler;
import org.eclipse.core.commands.ExecutionEvent;
import org.eclipse.core.commands.ExecutionException;
import org.eclipse.core.commands.IHandler;
import org.eclipse.jface.viewers.ISelection;
import org.eclipse.jface.viewers.IStructuredSelection;
import org.eclipse.ui.commands.ICommandService;
import org.eclipse.ui.commands.IElementUpdater;
import org.eclipse.ui.handlers.HandlerUtil;
import org.eclipse.ui.menus.UIElement;
import org.solnolix.core.observer.Message;
import org.solnolix.core.observer.MessageService;
import org.solnolix.structure.structure.Structure;

public class StructureFactorsModeHandler
  extends AbstractHandler
  implements IHandler, IElementUpdater
{
  public Object execute(ExecutionEvent event)
    throws ExecutionException
  {
    // When matchesRadioState is true the user picked the option that is already active, so no
    // phase changes and no message is sent.
    if ((event.getParameter("org.eclipse.ui.commands.radioStateParameter") == null) || (HandlerUtil.matchesRadioState(event))) {
      return null;
    }
    String currentState = event.getParameter("org.eclipse.ui.commands.radioStateParameter");
    
    ISelection currentSelection = 
      HandlerUtil.getActiveWorkbenchWindow(event).getActivePage().getSelection();
    if ((currentSelection == null) || (!(currentSelection instanceof IStructuredSelection))) {
      return null;
    }
    IStructuredSelection ss = (IStructuredSelection)currentSelection;
    
    Iterator<Object> itr = ss.iterator();
    while (itr.hasNext())
    {
      Object iCall = itr.next();
      if ((iCall instanceof Phase))
      {
        Phase phase = (Phase)iCall;
        // Every selected phase receives the same mode parsed from the state string; items that are
        // not phases are skipped.
        phase.setStructureMode(Structure.StructureMode.fromName(currentState));
      }
    }
    // The new state is stored only after the phases are updated; the early return for an
    // unstructured selection leaves the command's previous state in place.
    HandlerUtil.updateRadioState(event.getCommand(), currentState);
    
    ICommandService service = HandlerUtil.getActiveWorkbenchWindow(event).getService(ICommandService.class);
    



    // A null filter asks the service to refresh every UI element bound to this command id.
    service.refreshElements(event.getCommand().getId(), null);
    
    MessageService.getInstance().notifyObservers(new Message(this, Sample.Events.SAMPLE_MODIFIED, null));
    
    return null;
  }
  
  public void updateElement(UIElement element, Map parameters)
  {
    System.out.println("StructureFactorsModeHandler: updateElement");
  }
  
  @Override
  public boolean isEnabled()
  {
    System.out.println("StructureFactorsModeHandler: isEnabled");
    return super.isEnabled();
  }
}
