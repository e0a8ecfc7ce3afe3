/*
 * Action bar advisor that registers the reset-perspective action for each window it serves and
 * adds nothing to the menu bar.
 */
package com.cynerio;

import org.eclipse.jface.action.IMenuManager;
import org.eclipse.ui.IWorkbenchWindow;
import org.eclipse.ui.actions.ActionFactory;
import org.eclipse.ui.application.ActionBarAdvisor;
import org.eclipse.ui.application.IActionBarConfigurer;

public class RexActionBarAdvisor_old extends ActionBarAdvisor {

	public RexActionBarAdvisor_old(IActionBarConfigurer configurer) {
		super(configurer);
	}

	@Override
	protected void makeActions(final IWorkbenchWindow window) {
		// A registered action is disposed together with the advisor, so the window does not have
		// to release it separately.
		register(ActionFactory.RESET_PERSPECTIVE.create(window));
	}

	@Override
	protected void fillMenuBar(IMenuManager menuBar) {
	}
}
