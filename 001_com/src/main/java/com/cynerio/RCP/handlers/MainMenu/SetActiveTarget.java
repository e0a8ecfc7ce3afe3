package com.cynerio.RCP.handlers.MainMenu;

import com.cynerio.base.Project;

import java.util.Optional;

import org.eclipse.core.commands.AbstractHandler;
import org.eclipse.core.commands.ExecutionEvent;
import org.eclipse.core.commands.IHandler;
import org.eclipse.jface.dialogs.MessageDialog;
import org.eclipse.ui.handlers.HandlerUtil;
import org.solnolix.core.base.Analysis;
import org.solnolix.core.base.AnalysisNode;
import org.solnolix.core.base.BaseUtils;
import org.solnolix.core.base.IBase;
import org.solnolix.core.observer.Message;
import org.solnolix.core.observer.MessageService;

/**
 * Sets the active target of the selected analysis.
 */
public class SetActiveTarget extends AbstractHandler implements IHandler {
	@Override
	public Object execute(final ExecutionEvent event) {
		// retrieve info stored with command (target ID and selected analysis ID)
		String activeTargetID = event.getParameter("ActiveTarget.commandParameter");
		String selectedAnalysisID = event.getParameter("SelectedAnalysis.commandParameter");
		System.out.println("activeTargetID = "+activeTargetID);
		System.out.println("selectedAnalysisID = "+selectedAnalysisID);
			
		// An unknown target ID gives an empty Optional, which becomes a null target below.
		Optional<IBase> activeTargetNode = BaseUtils.getNodeByID(Project.getInstance(), activeTargetID, true);
		// An unknown analysis ID gives an empty Optional, which is reported as an invalid selection.
		Optional<IBase> selectedAnalysisNode = BaseUtils.getNodeByID(Project.getInstance(), selectedAnalysisID, true);

		if (selectedAnalysisNode.orElse(null) instanceof Analysis) {
			Analysis selectedAnalysis = (Analysis)selectedAnalysisNode.get();
			// set in analysis (checks validity of data etc.)
			try {
				// TARGET_CHANGED is sent only if setting the target succeeded. An incompatible
				// target leaves the analysis as it was and only shows a dialog.
				selectedAnalysis.setActiveTarget(activeTargetNode.orElse(null));
				// notify others about changes in model
		        MessageService.getInstance().notifyObservers(
		                new Message(this, AnalysisNode.Events.TARGET_CHANGED,
		                		activeTargetNode.orElse(null)));
			} catch (IllegalArgumentException e) {
				// incompatible data - notify user
				MessageDialog.openError(HandlerUtil.getActiveShell(event),
						"Invalid selection", "Please select a compatible targets!");
			}
		}
		else {
			// The selected node is missing or is not an Analysis.
			MessageDialog.openError(HandlerUtil.getActiveShell(event),
					"Invalid selection", "Please select a valid analysis!");
		}
		
		return null;
	}
}
