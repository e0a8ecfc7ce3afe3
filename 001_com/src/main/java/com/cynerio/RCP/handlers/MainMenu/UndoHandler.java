/*
 * Undoes the last workbench operation and enables the command only when there is something to
 * undo.
 */
package com.cynerio.RCP.handlers.MainMenu;

import org.eclipse.core.commands.AbstractHandler;
import org.eclipse.core.commands.ExecutionEvent;
import org.eclipse.core.commands.ExecutionException;
import org.eclipse.ui.IWorkbench;
import org.eclipse.ui.PlatformUI;
import org.eclipse.ui.handlers.HandlerUtil;

public class UndoHandler extends AbstractHandler {

  @Override
  public Object execute(ExecutionEvent event) throws ExecutionException {
    // The workbench comes from the window that sent the event.
    IWorkbench workbench = HandlerUtil.getActiveWorkbenchWindow(event).getWorkbench();
    // Null monitor and info arguments are accepted by the operation history.
    workbench.getOperationSupport().getOperationHistory().undo(
        workbench.getOperationSupport().getUndoContext(), null, null);
    return null;
  }

  @Override
  public boolean isEnabled() {
    // No event is available here, so the global workbench is used; the command stays disabled
    // while the undo history for the workbench undo context is empty.
    final IWorkbench workbench = PlatformUI.getWorkbench();
    if (workbench.getOperationSupport().getOperationHistory()
        .getUndoHistory(workbench.getOperationSupport().getUndoContext()).length > 0) {
      return true;
    }

    return false;
  }

}
