/*
 * Splits one selected parameter group back into individual parameter rules on its enclosing
 * optimization analysis, then removes the group. It requires exactly one selected element and
 * shows an error otherwise. How each new rule is built depends on the group's calculator: a
 * standard calculator contributes only its optimizable flag, while any other type is copied into
 * each rule. A PROJECT_CHANGED message is sent at the end, also when the selected element was not
 * a group.
 */
package com.cynerio.RCP.handlers.ProjectView;

import com.cynerio.base.Project;

import java.util.Set;

import org.eclipse.core.commands.AbstractHandler;
import org.eclipse.core.commands.ExecutionEvent;
import org.eclipse.core.commands.ExecutionException;
import org.eclipse.core.commands.IHandler;
import org.eclipse.jface.dialogs.MessageDialog;
import org.eclipse.jface.viewers.ISelection;
import org.eclipse.jface.viewers.IStructuredSelection;
import org.eclipse.ui.handlers.HandlerUtil;
import org.solnolix.core.base.BaseUtils;
import org.solnolix.core.base.IBase;
import org.solnolix.core.observer.Message;
import org.solnolix.core.observer.MessageService;
import org.solnolix.core.optimization.BaseOptimizationAnalysis;
import org.solnolix.core.optimization.OptimizationRuleParameter;
import org.solnolix.core.optimization.OptimizationRuleParameterGroup;
import org.solnolix.core.optimization.Parameter;
import org.solnolix.core.optimization.ParameterCalculator;
import org.solnolix.core.optimization.ParameterCalculatorStandard;

public class UngroupParametersHandler
  extends AbstractHandler
  implements IHandler
{
  public Object execute(ExecutionEvent event)
    throws ExecutionException
  {
    ISelection currentSelection = HandlerUtil.getActiveWorkbenchWindow(event).getActivePage().getSelection();
    if ((currentSelection == null) || (!(currentSelection instanceof IStructuredSelection))) {
      MessageDialog.openError(HandlerUtil.getActiveShell(event), "Invalid selection", "Please select one parameter group!");
      
      return null;
    }
    IStructuredSelection selection = (IStructuredSelection)currentSelection;
    // Zero selected elements and several selected elements are both rejected with the same
    // message.
    if (selection.size() != 1)
    {
      MessageDialog.openError(HandlerUtil.getActiveShell(event), "Invalid selection", "Please select one parameter group!");
      
      return null;
    }
    Object firstElement = selection.getFirstElement();
    // A single selection that is not a group skips the dialogs and goes straight to the
    // notification.
    if ((firstElement instanceof OptimizationRuleParameterGroup))
    {
      OptimizationRuleParameterGroup group = (OptimizationRuleParameterGroup)firstElement;
      // The group sits in the step's rule list, so the step is its nearest analysis ancestor.
      IBase parentNode = BaseUtils.findParentByType(group, BaseOptimizationAnalysis.class);
      // A null result, meaning no analysis ancestor was found, fails this test and reaches the
      // error dialog.
      if ((parentNode instanceof BaseOptimizationAnalysis))
      {
        BaseOptimizationAnalysis analysis = (BaseOptimizationAnalysis)parentNode;
        
        ParameterCalculator calc = group.getCalculator();
        // A standard calculator supplies the optimizable flag for each new rule.
        if ((calc instanceof ParameterCalculatorStandard))
        {
          ParameterCalculatorStandard standard = (ParameterCalculatorStandard)calc;
          
          // The set is cast through the raw type, so an element that is not a Parameter would fail
          // with ClassCastException inside the loop.
          Set<Parameter> ps = (Set<Parameter>)(Set)group.getParameters();
          for (Parameter p : ps) {
            // Each parameter becomes its own rule carrying the group's optimizable flag; an empty
            // group adds no rules but is still removed below.
            analysis.addOptimizationRule(new OptimizationRuleParameter(p, standard.isOptimizable()));
          }
        }
        else
        {
          // Any other calculator is copied into one rule per parameter, as the group applied it to
          // each parameter.
          for (Parameter p : (Set<Parameter>)(Set)group.getParameters()) {
            OptimizationRuleParameter rule = new OptimizationRuleParameter(p, false);
            // setActiveItem selects the calculator of the group calculator's type in the new
            // rule's list, and copyFrom then fills it with the group's settings.
            rule.getParameterCalculatorList().setActiveItem(calc.getType()).copyFrom(calc);
            analysis.addOptimizationRule(rule);
          }
        }
        // The group is removed after its parameters have been re-added.
        analysis.removeOptimizationRule(group);
      }
      else
      {
        MessageDialog.openError(HandlerUtil.getActiveShell(event), "Invalid parent", "No suitable parent analysis!");
      }
    }
    MessageService.getInstance().notifyObservers(new Message(this, Project.Events.PROJECT_CHANGED, null));
    
    return null;
  }
}
