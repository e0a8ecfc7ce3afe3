/*
 * Stores the IBase elements of the current selection in the shared Clipboard singleton and marks
 * them as a cut. The code is the same as CopyObjectCommand except for the flag value. Nothing is
 * removed from its parent here; later clipboard users act on the flag.
 */
package com.cynerio.RCP.handlers.ProjectView;

import com.cynerio.base.Clipboard;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.eclipse.core.commands.AbstractHandler;
import org.eclipse.core.commands.ExecutionEvent;
import org.eclipse.jface.viewers.ISelection;
import org.eclipse.jface.viewers.IStructuredSelection;
import org.eclipse.ui.IWorkbenchWindow;
import org.eclipse.ui.handlers.HandlerUtil;
import org.solnolix.core.base.IBase;

public class CutObjectCommand extends AbstractHandler {

  @Override
  public Object execute(ExecutionEvent event) {
    final IWorkbenchWindow window = HandlerUtil.getActiveWorkbenchWindow(event);
    final ISelection selection = window.getActivePage().getSelection();

    if (selection == null || !(selection instanceof IStructuredSelection))
      return null;

    // Elements that are not IBase are skipped; the order of the remaining elements is kept.
    final Iterator<?> iterator = ((IStructuredSelection) selection).iterator();
    final List<IBase> clipboardObject = new ArrayList<>();
    while (iterator.hasNext()) {
      Object sel = iterator.next();
      if (sel instanceof IBase) {
        final IBase selObject = (IBase) sel;
        clipboardObject.add(selObject);
      }
    }

    // An empty result keeps the previous clipboard contents and flag.
    if (clipboardObject.size() > 0) {
      Clipboard.getInstance().setContents(clipboardObject);
      // true marks cut mode. CopyObjectCommand stores the same kind of list with modified false.
      Clipboard.getInstance().modified = true;
      // These lines write to standard output only.
      System.out.println("CopyObjectCommand:clipboardObject " + clipboardObject);
      System.out.println("CopyObjectCommand:cutMode " + true);
    }
    return null;
  }
}
