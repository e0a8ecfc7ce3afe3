package com.cynerio.gui.plot;

import org.solnolix.core.base.IBase;

/**
 * Looks up the actions that ProjectActionFactory offers for a node.
 */
public final class ActionHelper {

	private ActionHelper() {
	}

	/** The action with this ID in the node's menu, or null when there is none. */
	public static Action findActionInMenu(IBase node, String actionId) {
		return ProjectActionFactory.createActions(node).get(actionId);
	}
}
