/*
 * Builds a dynamic menu with one entry per analysis in the project. Each entry runs the
 * SetActiveTarget command, passing the UID of the first selected node and the UID of that analysis
 * as parameters. The workbench calls getContributionItems when the menu is shown, so the entries
 * reflect the project and selection at that moment. When the first selected element is not an
 * IBase, the menu has no entries.
 */
package com.cynerio.RCP.handlers.ProjectView;

import com.cynerio.base.Project;
import com.cynerio.gui.editor.AnalysisLabelProvider;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.eclipse.jface.action.IContributionItem;
import org.eclipse.jface.viewers.ISelection;
import org.eclipse.jface.viewers.IStructuredSelection;
import org.eclipse.ui.PlatformUI;
import org.eclipse.ui.actions.CompoundContributionItem;
import org.eclipse.ui.menus.CommandContributionItem;
import org.eclipse.ui.menus.CommandContributionItemParameter;
import org.solnolix.core.base.Analysis;
import org.solnolix.core.base.BaseUtils;
import org.solnolix.core.base.IBase;
import org.solnolix.rcp.RexActivator;

public class SetAnalysisTargetContributionItem
  extends CompoundContributionItem
{
  protected IContributionItem[] getContributionItems()
  {
    // The result is filtered again with instanceof, so only Analysis objects reach the casts in
    // the loop below.
    List nodes = BaseUtils.getNodes(Project.getInstance(), Analysis.class);
    
    List analyses = new ArrayList();
    Iterator i = nodes.iterator();
    while (i.hasNext())
    {
      Object o = i.next();
      if ((o instanceof Analysis)) {
        analyses.add((Analysis)o);
      }
    }
    IBase targetObject = null;
    
    ISelection currentSelection = 
      PlatformUI.getWorkbench().getActiveWorkbenchWindow().getActivePage().getSelection();
    // Only the first selected element becomes the target; any further selected objects are
    // ignored.
    if ((currentSelection != null) & (currentSelection instanceof IStructuredSelection))
    {
      ((IStructuredSelection)currentSelection).getFirstElement();
      

      IStructuredSelection ss = (IStructuredSelection)currentSelection;
      Object o = ss.getFirstElement();
      if ((o instanceof IBase)) {
        targetObject = (IBase)o;
      }
    }
    if (targetObject == null) {
      // An empty array makes the menu show no entries at all.
      return new IContributionItem[0];
    }
    IContributionItem[] actions = new IContributionItem[analyses.size()];
    
    AnalysisLabelProvider alp = new AnalysisLabelProvider();
    for (int j = 0; j < analyses.size(); j++)
    {
      Analysis a = (Analysis)analyses.get(j);
      Map actionInfo = new HashMap();
      // The keys are the command's parameter ids and the values are UIDs, so the command receives
      // identifiers rather than the objects themselves.
      actionInfo.put("ActiveTarget.commandParameter", targetObject.getUID());
      actionInfo.put("SelectedAnalysis.commandParameter", a.getUID());
      
      String iconPath = 
        AnalysisLabelProvider.getIconPath(a.getClass());
      // The analysis label is used as both the entry's text and its tooltip, and the icon path is
      // looked up from the analysis' class.
      CommandContributionItemParameter contributionParam = 
        new CommandContributionItemParameter(
        PlatformUI.getWorkbench().getActiveWorkbenchWindow(), 
        null, "SetActiveTarget.command", actionInfo, 
        RexActivator.getImageDescriptor(iconPath), null, 
        null, a.getLabel(), null, a.getLabel(), 8, null, 
        true);
      
      actions[j] = new CommandContributionItem(contributionParam);
    }
    return actions;
  }
}
