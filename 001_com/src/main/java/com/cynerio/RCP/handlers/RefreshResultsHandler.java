/*
 * Recomputes the results of the active analysis for each of its targets without rebuilding the
 * analysis, and reports progress on the workbench status line. Target IDs are collected and the
 * analysis is cleared. Each ID is then resolved in the project, made the active target and
 * updated. Observers get RESULTS_UPDATED with the analysis, and the status line shows the elapsed
 * seconds.
 */
package com.cynerio.RCP.handlers;

import com.cynerio.base.Project;

import java.util.HashSet;
import java.util.Optional;
import java.util.Set;

import org.eclipse.core.commands.AbstractHandler;
import org.eclipse.core.commands.ExecutionEvent;
import org.eclipse.jface.action.IStatusLineManager;
import org.eclipse.jface.dialogs.MessageDialog;
import org.eclipse.ui.handlers.HandlerUtil;
import org.solnolix.core.base.Analysis;
import org.solnolix.core.base.AnalysisException;
import org.solnolix.core.base.AnalysisNode;
import org.solnolix.core.base.BaseUtils;
import org.solnolix.core.base.IBase;
import org.solnolix.core.observer.LogMessage.MsgType;
import org.solnolix.core.observer.Message;
import org.solnolix.core.observer.MessageService;
import org.solnolix.core.optimization.AnalysisTargetContext;
import org.solnolix.core.utils.ReXLogger;
import org.solnolix.rcp.RexWorkbenchWindowAdvisor;

/**
 * Handler for refreshing the analysis' results, rather than the whole analysis
 *
 */
public class RefreshResultsHandler extends AbstractHandler
{
	public Object execute(ExecutionEvent event)
	{
		IStatusLineManager statusLine =	RexWorkbenchWindowAdvisor.getDefaultConfigurer().getActionBarConfigurer().getStatusLineManager();
		long elapsed = 0,	res = System.currentTimeMillis();
		statusLine.setMessage("Updating analysis results...");
		try
		{
			Analysis analysis = Project.getInstance().getActiveAnalysis();
			if(null != analysis)
			{
				ReXLogger.MessageInfo(this, "Updating " + analysis.getLabel() + "... ", 1);
				// A set, so a target shared by several contexts is updated only once; the
				// iteration order is not defined.
				Set<String> targets = new HashSet<>();
				for(AnalysisTargetContext targetContext : analysis.getAnalysisTargetContexts())
				{
					targets.add(targetContext.getTargetID());
				}
				// The IDs are gathered before clear(), so the loop below works from them rather
				// than from the analysis's state after clearing.
				analysis.clear();
				for(String id : targets)
				{
					// IDs that no longer resolve to a project node are skipped without notice.
					Optional<IBase> node = BaseUtils.getNodeByID(Project.getInstance(), id, true);
					if(!node.isEmpty())
					{		
						analysis.setActiveTarget(node.get());
						analysis.update();
						analysis.updateFinalResults();
					}
				}
				
				MessageService.getInstance().notifyObservers(new Message(this, AnalysisNode.Events.RESULTS_UPDATED, analysis));
				ReXLogger.Message(MsgType.INFO, this, "done!");
			}
		}
		catch(AnalysisException e)
		{
			// Returning here leaves "Updating analysis results..." on the status line, since the
			// timing message below is never set.
			MessageDialog.openError(HandlerUtil.getActiveShell(event), "Error while running the analysis", e.getMessage());
			return null;
		}
		elapsed = System.currentTimeMillis() - res;
		// Converts milliseconds to seconds, so 2500 ms shows as 2.5. This also runs when no
		// analysis is active.
		statusLine.setMessage("Done! Elapsed time: " + (((double)elapsed)/1000.00));

		return null;
	}
}
