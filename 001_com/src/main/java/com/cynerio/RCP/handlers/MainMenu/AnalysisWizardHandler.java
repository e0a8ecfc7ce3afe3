/*
 * Builds a new analysis wizard each time the command runs and opens it in a wizard dialog parented
 * to the event's active shell.
 */
package com.cynerio.RCP.handlers.MainMenu;

import com.cynerio.gui.controls.AnalysisWizardDialog;
import com.cynerio.gui.wizards.analysis.AnalysisWizard;

import org.eclipse.core.commands.AbstractHandler;
import org.eclipse.core.commands.ExecutionEvent;
import org.eclipse.ui.handlers.HandlerUtil;

/**
 * Opens the analysis wizard
 * 
 */
public class AnalysisWizardHandler extends AbstractHandler {

	
	@Override
	public Object execute(ExecutionEvent event) {
		AnalysisWizard wizard = new AnalysisWizard();
		AnalysisWizardDialog dialog = new AnalysisWizardDialog(
				HandlerUtil.getActiveShell(event), wizard);
		// Sets a minimum page size of 300 by 400 for the wizard pages.
		dialog.setMinimumPageSize(300, 400);
		
		dialog.open();
		
		return null;
	}

}
