/*
 * Loads a ReX project from a path given as a command parameter, with no file dialog. Apart from
 * where the path comes from, the flow matches the interactive load handler. LoadProjectRunnable
 * fills the Project singleton inside a blocking progress dialog. Then the title, recent projects,
 * PROJECT_LOADED and an optional UPDATE run of the active analysis follow. Failures are shown in
 * error dialogs without printing stack traces, and the dataset plot command elements are always
 * refreshed at the end.
 */
package com.cynerio.RCP.handlers.MainMenu;

import com.cynerio.RCP.handlers.DatasetPlot.DatasetPlotViewElementsRefresher;
import com.cynerio.RCP.handlers.FileUtils;
import com.cynerio.base.Project;
import com.cynerio.base.RecentProjects;

import java.lang.reflect.InvocationTargetException;

import org.eclipse.core.commands.AbstractHandler;
import org.eclipse.core.commands.ExecutionEvent;
import org.eclipse.core.commands.ExecutionException;
import org.eclipse.core.commands.IHandler;
import org.eclipse.jface.dialogs.MessageDialog;
import org.eclipse.jface.dialogs.ProgressMonitorDialog;
import org.eclipse.swt.widgets.Display;
import org.eclipse.ui.handlers.HandlerUtil;
import org.solnolix.core.base.Analysis;
import org.solnolix.core.base.AnalysisNode;
import org.solnolix.core.observer.LogMessage;
import org.solnolix.core.observer.Message;
import org.solnolix.core.observer.MessageService;
import org.solnolix.core.utils.ReXLogger;
import org.solnolix.rcp.RexWorkbenchWindowAdvisor;

/**
 * Loads a project from a specific path
 * 
 */
public class LoadProjectWithPathHandler extends AbstractHandler implements IHandler {

	@Override
	public Object execute(final ExecutionEvent event) throws ExecutionException {

		// The path is used exactly as supplied by the caller.
		String filePath = event.getParameter("ProjectPath.commandParameter");

		try {
			String projectName =  FileUtils.extractName(filePath);
			
			// show message in log
			ReXLogger.Message(LogMessage.MsgType.RESET, this, "Loading project " + projectName + "... ", 1, false);

			// Runs in a worker thread without a cancel option; the call blocks until loading has
			// finished.
			ProgressMonitorDialog dialog = new ProgressMonitorDialog(HandlerUtil.getActiveShell(event));
			LoadProjectRunnable runnable = new LoadProjectRunnable(filePath, Project.getInstance()); 
			// use progress monitor dialog to block
			dialog.run(true , false, runnable);

			// set new title for the window, containing the project name
			RexWorkbenchWindowAdvisor.getDefaultConfigurer().setTitle(projectName + " - ReX");
			// add to recent projects
			RecentProjects.getInstance().addRecentProject(filePath);

			// notify listeners that a project has been loaded
			MessageService.getInstance().notifyObservers(new Message(this, Project.Events.PROJECT_LOADED, null));

			//check if analysis can be updated
			Analysis activeAnalysis = Project.getInstance().getActiveAnalysis();
			// An update is attempted only for an active analysis that accepts UPDATE mode.
			if(activeAnalysis != null && activeAnalysis.canRun(AnalysisNode.RunMode.UPDATE)){
				dialog.run(true, false, new UpdateAnalysisRunnable(activeAnalysis));
				MessageService.getInstance().notifyObservers(new Message(this, AnalysisNode.Events.ANALYSIS_UPDATED, activeAnalysis));
			}
			// Logged only after every step succeeded; the trailing newline ends the log line.
			ReXLogger.Message(LogMessage.MsgType.INFO, this, "done!\n");
		} catch (InvocationTargetException e){
			// The cause carries the I/O or parser failure wrapped by LoadProjectRunnable.
			MessageDialog.openError(Display.getCurrent().getActiveShell(),
					"Invocation target exception while loading project",
					e.getCause().toString());
		} catch (InterruptedException e){
			
			MessageDialog
			.openError(Display.getCurrent().getActiveShell(),
					"Interrupted exception while loading project", e
					.getMessage());
		} catch (Exception e) {
			// The cause's message is preferred when present, since a wrapper's own message is
			// often less specific.
			MessageDialog.openError(Display.getCurrent().getActiveShell(),
					"Exception while loading project", e.getCause() != null
					? e.getCause().getMessage() : e.getMessage());
		} catch (Error e) {
			// Errors are shown to the user instead of propagating out of the command.
			MessageDialog.openError(Display.getCurrent().getActiveShell(),
					"Error while loading project", e
					.getMessage());
		}

		// Runs whether loading succeeded or failed, so the plot check marks match the current
		// state.
		DatasetPlotViewElementsRefresher.refreshElements(event);

		return null;
	}
}
