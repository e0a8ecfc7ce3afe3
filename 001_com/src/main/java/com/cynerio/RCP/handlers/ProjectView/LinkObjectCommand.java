/*
 * Compares the first selected element with each clipboard entry and reports, on standard output,
 * the entries that could be linked to it. An entry counts as linkable when it is a different
 * object of exactly the same class. Neither the clipboard nor the selection is changed.
 */
package com.cynerio.RCP.handlers.ProjectView;

import com.cynerio.base.Clipboard;

import java.util.List;

import org.eclipse.core.commands.AbstractHandler;
import org.eclipse.core.commands.ExecutionEvent;
import org.eclipse.jface.viewers.ISelection;
import org.eclipse.jface.viewers.IStructuredSelection;
import org.eclipse.ui.IWorkbenchWindow;
import org.eclipse.ui.handlers.HandlerUtil;
import org.solnolix.core.base.IBase;

public class LinkObjectCommand extends AbstractHandler {

  @Override
  public Object execute(ExecutionEvent event) {
    final IWorkbenchWindow window = HandlerUtil.getActiveWorkbenchWindow(event);
    final ISelection selection = window.getActivePage().getSelection();

    if (selection == null || !(selection instanceof IStructuredSelection))
      return null;

    final Clipboard clipboard = Clipboard.getInstance();
    // This reads the contents list that the copy and cut commands put into the shared clipboard.
    final List<IBase> copies = clipboard.contents;

    final IStructuredSelection structSel = (IStructuredSelection) selection;

    // Only the first selected element is considered; the rest are ignored.
    final Object first = structSel.getFirstElement();
    if (first == null)
      return null;

    System.out.println("first.getClass(): " + first.getClass());

    for (IBase currentCopy : copies) {
      System.out.println("currentCopy.getClass(): " + currentCopy.getClass());
      // An entry that is the selected object itself is skipped by reference identity.
      if (first == currentCopy)
        continue;

      // Classes must match exactly, so a subclass instance is not counted.
      if (first.getClass() != currentCopy.getClass())
        continue;

      // The only effect of a match is this printed line.
      System.out.println("Can link!");

    }

    return null;
  }

}
