/*
 * Builds a dynamic menu entry that lets the user enable or disable the selected object for the
 * active analysis's current target. It reads the selection stored on the RecentProjects singleton
 * and checks that the first element is an IBase used by the active analysis. It then wraps one
 * push item for the EnableObjectForTarget command in a submenu named after the target. The item's
 * label and icon show the action that would flip the object's current state for that target. In
 * all other cases no items are contributed.
 */
package com.cynerio.RCP.handlers;

import com.cynerio.base.Project;
import com.cynerio.base.RecentProjects;

import java.util.ArrayList;
import java.util.List;
import java.util.Optional;

import org.eclipse.jface.action.IContributionItem;
import org.eclipse.jface.action.MenuManager;
import org.eclipse.jface.resource.ImageDescriptor;
import org.eclipse.jface.viewers.ISelection;
import org.eclipse.jface.viewers.IStructuredSelection;
import org.eclipse.ui.PlatformUI;
import org.eclipse.ui.actions.CompoundContributionItem;
import org.eclipse.ui.menus.CommandContributionItem;
import org.eclipse.ui.menus.CommandContributionItemParameter;
import org.solnolix.core.base.Analysis;
import org.solnolix.core.base.IBase;
import org.solnolix.core.optimization.BaseConfiguration;
import org.solnolix.rcp.RexActivator;

public class CurrentTargetContributionItem extends CompoundContributionItem {

    /**
     * Loaded once per class. The checked icon goes with the Enable label and the unchecked icon
     * with Disable.
     */
    private static ImageDescriptor checkedIcon = RexActivator.getImageDescriptor("data/resources/checked_target.png");
    private static ImageDescriptor uncheckedIcon = RexActivator.getImageDescriptor("data/resources/unchecked_target.png");

    public CurrentTargetContributionItem(final String id) {
        super(id);
    }

    public CurrentTargetContributionItem() {
    }

    /**
     * Rebuilt from the stored selection and active analysis whenever the workbench fills this
     * dynamic menu.
     */
    @Override
    protected IContributionItem[] getContributionItems() {

        RecentProjects recent = RecentProjects.getInstance();
        ISelection selection = recent.selection;
        if (selection != null && selection instanceof IStructuredSelection) {
            IStructuredSelection sselection = (IStructuredSelection) selection;
            if (!sselection.isEmpty() && sselection.getFirstElement() instanceof IBase) {
                IBase selectedbase = (IBase) sselection.getFirstElement();
                List<IContributionItem> result = new ArrayList<>();

                Analysis analysis = Project.getInstance().getActiveAnalysis();
                // Without an active analysis or target there is nothing to toggle, so an empty
                // array is returned.
                if (analysis == null || analysis.getActiveTarget() == null) {
                    return result.toArray(new IContributionItem[0]);
                }

                // The object must be an input of the analysis or be contained in one of its
                // analysis step nodes. Otherwise it is unrelated to the target and no submenu is
                // shown.
                if (!analysis.inputsContain(selectedbase) && !analysis.getAnalysisSteps().getNodes().stream().anyMatch(modal -> modal.containsNode(selectedbase))) {
                    return result.toArray(new IContributionItem[0]);
                }

                MenuManager submenu = new MenuManager(analysis.getActiveTarget().getLabel());
                
                // A configuration for this target and object decides the state through its
                // reference flag. Without one, the object's own enabled flag is used. Example: a
                // configuration whose isRefEnabled is false gives enabled false, so the item reads
                // Enable and shows the checked icon.
                Optional<BaseConfiguration> conf = analysis.getNodeConfiguration(analysis.getActiveTarget(), selectedbase);
                final boolean enabled = conf
                      .map(BaseConfiguration::isRefEnabled)
                      .orElse(selectedbase.isEnabled());
                
                final String targetToEnableOrDisableLabel = enabled ? "Disable" : "Enable";
                
                ImageDescriptor icon = enabled ? uncheckedIcon : checkedIcon;
                                    
                // Push item for the EnableObjectForTarget command, with the active workbench
                // window as service locator and the same text as label and tooltip.
                final CommandContributionItemParameter targetitemparam =
                    new CommandContributionItemParameter(
                        PlatformUI.getWorkbench().getActiveWorkbenchWindow(),
                        null,
                        "EnableObjectForTarget.command",
                        null,
                        icon,
                        null,
                        null,
                        targetToEnableOrDisableLabel, // "Label",
                        null, // "Mnemonic",
                        targetToEnableOrDisableLabel, // "Tooltip",
                        CommandContributionItem.STYLE_PUSH,
                        null,
                        true);

                CommandContributionItem targetitem = new CommandContributionItem(targetitemparam);

                submenu.add(targetitem); // disable/enable for target

                result.add(submenu);

                return result.toArray(new IContributionItem[0]);
            }
            else {
                return new IContributionItem[0];
            }
        }
        return new IContributionItem[0];
    }
}
