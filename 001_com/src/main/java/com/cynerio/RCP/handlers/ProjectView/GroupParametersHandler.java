/*
 * Replaces several selected parameter rules that share one list parent with a single
 * OptimizationRuleParameterGroup in that list. Every check runs before anything is changed. Each
 * check failure shows an error dialog and leaves the project untouched. The new group holds each
 * rule's origin. The selected rules are then removed from the parent list, and the group is
 * appended at its end. Observers get PROJECT_CHANGED.
 */
package com.cynerio.RCP.handlers.ProjectView;

import com.cynerio.base.Project;

import java.util.Iterator;
import java.util.LinkedHashSet;
import java.util.Set;

import org.eclipse.core.commands.AbstractHandler;
import org.eclipse.core.commands.ExecutionEvent;
import org.eclipse.core.commands.IHandler;
import org.eclipse.jface.dialogs.MessageDialog;
import org.eclipse.jface.viewers.ISelection;
import org.eclipse.jface.viewers.IStructuredSelection;
import org.eclipse.ui.IWorkbenchWindow;
import org.eclipse.ui.handlers.HandlerUtil;
import org.solnolix.core.base.BaseList;
import org.solnolix.core.base.IBase;
import org.solnolix.core.observer.Message;
import org.solnolix.core.observer.MessageService;
import org.solnolix.core.optimization.OptimizationRuleParameter;
import org.solnolix.core.optimization.OptimizationRuleParameterGroup;

public class GroupParametersHandler extends AbstractHandler implements IHandler {

  @Override
  public Object execute(ExecutionEvent event) {
    final IWorkbenchWindow window = HandlerUtil.getActiveWorkbenchWindow(event);
    final ISelection selection = window.getActivePage().getSelection();

    // A selection that is missing or not structured is reported with the same message as a
    // too-small one.
    if (selection == null || !(selection instanceof IStructuredSelection)) {
      MessageDialog.openError(HandlerUtil.getActiveShell(event), "Invalid selection", "Please select two or more parameter rules!");
      return null;
    }

    IStructuredSelection structSel = (IStructuredSelection) selection;

    // A selection of fewer than two rules is rejected here.
    if (structSel.size() < 2) {
      MessageDialog.openError(HandlerUtil.getActiveShell(event), "Invalid selection", "Please select two or more parameter rules!");
      return null;
    }

    // A set collapses repeated parents, so its size counts distinct parents. Insertion order is
    // kept.
    final Set<IBase> parents = new LinkedHashSet<>();

    final Iterator<?> iterator = structSel.toList().iterator();
    while (iterator.hasNext()) {
      final Object sel = iterator.next();
      // A single element that is not a parameter aborts the whole command before any change.
      if (!(sel instanceof OptimizationRuleParameter)) {
        MessageDialog.openError(HandlerUtil.getActiveShell(event), "Invalid selection",
            "Please select two or more parameter rules!");
        return null;
      }
      parents.add(((OptimizationRuleParameter)sel).getParentNode());
    }

    // Example: three rules all under list L give {L}, size 1, and the command goes on; rules under
    // L and M give size 2 and are rejected.
    if (parents.size() != 1) {
      MessageDialog.openError(HandlerUtil.getActiveShell(event), "Invalid selection",
          "Please select two or more parameter rules with the same parent!");
      return null;
    }

    // A shared null parent also yields size 1, but it fails the BaseList check below.
    final IBase parent = parents.iterator().next();
    if (!(parent instanceof BaseList)) {
      MessageDialog.openError(HandlerUtil.getActiveShell(event), "Invalid selection",
          "Please select two or more parameter rules with the same parent!");
      return null;
    }

    // Unchecked cast; the element type of the list is not verified.
    final BaseList<IBase> parentList = (BaseList<IBase>) parent;
    
    OptimizationRuleParameterGroup group = new OptimizationRuleParameterGroup();
    // The group is filled with each rule's origin before the selected rules leave the parent, in
    // selection order.
    structSel.stream().forEach( o -> group.add(((OptimizationRuleParameter)o).getOrigin()));
    // The rules themselves are removed from the parent list; their origins stay reachable through
    // the group.
    structSel.stream().forEach( o -> parentList.removeItem((OptimizationRuleParameter)o));
    // The group is appended at the end of the parent list, not at the old positions of the rules.
    parentList.addItem(group);
    
    MessageService.getInstance().notifyObservers(new Message(this, Project.Events.PROJECT_CHANGED, null));
    
    return null;
  }
}
