/*
 * Builds a one-item dynamic menu that enables or disables the object first in the selection held
 * by RecentProjects. The item runs the EnableObject command, and its label and icon show the
 * action that would flip the object's own enabled state. With no IBase as first element, nothing
 * is contributed. Unlike the per-target menu, no analysis or target is consulted.
 */
package com.cynerio.RCP.handlers;

import com.cynerio.base.RecentProjects;

import org.eclipse.jface.action.IContributionItem;
import org.eclipse.jface.resource.ImageDescriptor;
import org.eclipse.jface.viewers.ISelection;
import org.eclipse.jface.viewers.IStructuredSelection;
import org.eclipse.ui.PlatformUI;
import org.eclipse.ui.actions.CompoundContributionItem;
import org.eclipse.ui.menus.CommandContributionItem;
import org.eclipse.ui.menus.CommandContributionItemParameter;
import org.solnolix.core.base.IBase;
import org.solnolix.rcp.RexActivator;

public class EnableObjectContributionItem extends CompoundContributionItem {
    
    /**
     * Public and static, so they are shared by every instance. The checked icon goes with Enable
     * and the unchecked icon with Disable.
     */
    public static ImageDescriptor enableIcon = RexActivator.getImageDescriptor("data/resources/checked.png");
    public static ImageDescriptor disableIcon = RexActivator.getImageDescriptor("data/resources/unchecked.png");
    
    @Override
    protected IContributionItem[] getContributionItems() {
        RecentProjects recent = RecentProjects.getInstance();
        ISelection selection = recent.selection;
        if (selection != null && selection instanceof IStructuredSelection) {
            IStructuredSelection sselection = (IStructuredSelection) selection;
            // instanceof is already false for null, so an empty selection is rejected by either
            // condition.
            if (sselection.getFirstElement() != null 
                    && sselection.getFirstElement() instanceof IBase) {
                IBase selectedbase = (IBase) sselection.getFirstElement();
                
                // isEnabled(false) is queried once for the text and once for the icon. An enabled
                // object offers Disable with the unchecked icon.
                String toDo = selectedbase.isEnabled(false) ? "Disable" : "Enable";
                
                ImageDescriptor icon = selectedbase.isEnabled(false) ? disableIcon : enableIcon;
                                    
                // Push item for the EnableObject command, with the active workbench window as
                // service locator and the same text as label and tooltip.
                final CommandContributionItemParameter itemparam =
                        new CommandContributionItemParameter(
                            PlatformUI.getWorkbench().getActiveWorkbenchWindow(),
                            null,
                            "EnableObject.command",
                            null,
                            icon,
                            null,
                            null,
                            toDo, //"Label",
                            null, //"Mnemonic",
                            toDo, //"Tooltip",
                            CommandContributionItem.STYLE_PUSH,
                            null,
                            true);
                
                
                CommandContributionItem item = new CommandContributionItem(itemparam);
                
                
                return new IContributionItem[]{item};
            }
            else {
                return new IContributionItem[0];
            }
        }
        return new IContributionItem[0];
    }

}
