/*
 * Builds the dynamic recent-projects menu: each path held by RecentProjects becomes a push item
 * that runs the load-by-path command with that path as its parameter.
 */
package com.cynerio.RCP.handlers.MainMenu;

import com.cynerio.RCP.handlers.FileUtils;
import com.cynerio.base.RecentProjects;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.eclipse.jface.action.IContributionItem;
import org.eclipse.ui.PlatformUI;
import org.eclipse.ui.actions.CompoundContributionItem;
import org.eclipse.ui.menus.CommandContributionItem;
import org.eclipse.ui.menus.CommandContributionItemParameter;

public class RecentProjectsContributionItem extends CompoundContributionItem {
    public RecentProjectsContributionItem() {
    }

    protected IContributionItem[] getContributionItems() {
        RecentProjects recentProjects = RecentProjects.getInstance();
        List<String> recentPaths = recentProjects.getRecentProjects();
        // An empty list gives an empty array, so the menu shows no entries.
        int n = recentPaths.size();

        IContributionItem[] contributionItems = new IContributionItem[n];
         
    	for (int i = 0; i < n; i++) {
    		String recentPath = recentPaths.get(i);
    		// Only the derived name plus ".rxp" is shown; the full path travels in the command
    		// parameter.
    		String fileName = FileUtils.extractName(recentPath) + ".rxp";
    		
    		final Map<String, String> cparams = new HashMap<>(); 
    		// This key must match the parameter name that the load command reads.
    		cparams.put("ProjectPath.commandParameter", recentPath); 
    		
    		// fileName fills both the label slot and the tooltip slot of the parameter object.
    		CommandContributionItemParameter menuItem = new CommandContributionItemParameter(PlatformUI.getWorkbench().getActiveWorkbenchWindow(), null,
                    "LoadProjectWithPath.command", cparams, null, null, null, fileName, null, fileName, CommandContributionItem.STYLE_PUSH, null, true);
    		contributionItems[i] = new CommandContributionItem(menuItem);
    	}
        
        return contributionItems;
    }
}
