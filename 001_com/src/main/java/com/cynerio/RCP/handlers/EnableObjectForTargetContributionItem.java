/*
 * Builds the single dynamic menu entry that switches the selected object on or off for the active
 * analysis target. The selection is read from the RecentProjects singleton rather than the
 * workbench. An entry appears only when the first selected element is an IBase, there is an active
 * analysis with an active target, and that analysis lists the object among its inputs. In every
 * other case an empty array is returned, so the menu shows nothing. The object's current
 * per-target state chooses between a "Disable1" and an "Enable1" entry, each with its own icon.
 */
package com.cynerio.RCP.handlers;

import com.cynerio.base.Project;
import com.cynerio.base.RecentProjects;

import java.util.Optional;

import org.eclipse.jface.action.IContributionItem;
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
import org.tinylog.Logger;

public class EnableObjectForTargetContributionItem extends CompoundContributionItem {
	
	/**
	 * Both icons are loaded once, when the class is initialised, and are shared by every menu
	 * build.
	 */
	public static ImageDescriptor enableForTargetIcon = RexActivator.getImageDescriptor("data/resources/checked_target.png");
	public static ImageDescriptor disableForTargetIcon = RexActivator.getImageDescriptor("data/resources/unchecked_target.png");

	@Override
	protected IContributionItem[] getContributionItems() {
		Logger.debug("Generating EnableObjectForTargetContributionItem");
		RecentProjects projectInstance = RecentProjects.getInstance();
		ISelection selection = projectInstance.selection;
		
		// A null selection also fails instanceof; the explicit null test only makes this case
		// plain.
		if ((selection == null)	|| !(selection instanceof IStructuredSelection))
			return new IContributionItem[0];
		
		IStructuredSelection structuredSelection = (IStructuredSelection) selection;
		if (structuredSelection.isEmpty()) 
			return new IContributionItem[0];
		
		Object firstElement = ((IStructuredSelection) selection).getFirstElement();
		
		if (!(firstElement instanceof IBase))
			return new IContributionItem[0];
		
		IBase base = (IBase) firstElement;
		
		Analysis activeAnalysis = Project.getInstance().getActiveAnalysis();
		if ((activeAnalysis==null) || (activeAnalysis.getActiveTarget()==null) || !activeAnalysis.inputsContain(base))
			return new IContributionItem[0];

		Optional<BaseConfiguration> optConfig = activeAnalysis.getNodeConfiguration(activeAnalysis.getActiveTarget(), base);
		// The per-target configuration wins when one exists; otherwise the object's global flag is
		// used. For example, with no target configuration and base.isEnabled() true, isDisable is
		// true and the menu offers "Disable1".
		boolean isDisable = optConfig.map(config->config.isRefEnabled()).orElse(base.isEnabled());
		Logger.debug("Node {} global config = {}, target config = {}", base.getLabel(), base.isEnabled(), optConfig.map(BaseConfiguration::isRefEnabled).orElse(null));

		String commandID = "";
		ImageDescriptor imageDescriptor = null;

		if (isDisable) {
			commandID = "Disable1";
			imageDescriptor = disableForTargetIcon;
		} else {
			commandID = "Enable1";
			imageDescriptor = enableForTargetIcon;
		}

		// The same command is fired in both states. commandID fills both the label and the tooltip
		// slots, and the id and the parameter map are left null.
		CommandContributionItemParameter parm = new CommandContributionItemParameter(
				PlatformUI.getWorkbench().getActiveWorkbenchWindow(),
				null, "EnableObjectForTarget.command", null, imageDescriptor, null,
				null, commandID, null, commandID,
				CommandContributionItem.STYLE_PUSH, null, true);
		return new IContributionItem[]{new CommandContributionItem(parm)};
	}

}
