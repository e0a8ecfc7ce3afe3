/*
 * Loads a ReX project chosen by the user into the Project singleton and updates the UI around it.
 * A single .rxp file is picked, and LoadProjectRunnable reads it inside a blocking progress
 * dialog. On success the window title is set, the path is added to recent projects, and
 * PROJECT_LOADED is sent. If the active analysis can run in UPDATE mode, it is then updated
 * through the same dialog and ANALYSIS_UPDATED is sent. Every failure is caught and shown in an
 * error dialog. Except when the file dialog is cancelled, the dataset plot command elements are
 * refreshed afterwards.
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
 * Loads an existing ReX project by asking the user for the project location 
 * 
 */
public class LoadProjectHandler extends AbstractHandler implements IHandler {
	@Override
	public Object execute(final ExecutionEvent event) throws ExecutionException {

		// Only one project file may be chosen; a cancelled or multiple selection ends the command.
		String[] files = FileUtils.selectFilesDialog("ProjectFilePath", new String[]{"*.rxp"}, new String[]{"ReX project"}, false);
		if(files == null || files.length != 1){
			return null;
		}

		try {
			// The name is used for the log, the progress text and the window title.
			String projectName =  FileUtils.extractName(files[0]);
			
			// show message in log
			ReXLogger.Message(LogMessage.MsgType.RESET, this, "Loading project " + projectName + "... ", 1, false);

			// run(true, false, ...) runs the work in a separate thread and cannot be cancelled;
			// the call returns only once the work is finished, so the steps below see the loaded
			// project.
			ProgressMonitorDialog dialog = new ProgressMonitorDialog(HandlerUtil.getActiveShell(event));
			// The runnable fills the existing Project singleton instead of producing a new project
			// object.
			LoadProjectRunnable runnable = new LoadProjectRunnable(files[0], Project.getInstance()); 
			// use progress monitor dialog to block
			dialog.run(true , false, runnable);

			// set new title for the window, containing the project name
			RexWorkbenchWindowAdvisor.getDefaultConfigurer().setTitle(projectName + " - ReX");
			// add to recent projects
			RecentProjects.getInstance().addRecentProject(files[0]);

			// notify listeners that a project has been loaded
			MessageService.getInstance().notifyObservers(new Message(this, Project.Events.PROJECT_LOADED, null));

			//check if analysis can be updated
			Analysis activeAnalysis = Project.getInstance().getActiveAnalysis();
			// The analysis is updated only if there is an active analysis and it reports that it
			// can run in UPDATE mode.
			if(activeAnalysis != null && activeAnalysis.canRun(AnalysisNode.RunMode.UPDATE)){
				// The same progress dialog is reused. ANALYSIS_UPDATED is sent only if this run
				// returns without throwing.
				dialog.run(true, false, new UpdateAnalysisRunnable(activeAnalysis));
				// notify listeners that the analysis has been updated
				MessageService.getInstance().notifyObservers(new Message(this, AnalysisNode.Events.ANALYSIS_UPDATED, activeAnalysis));
			}
			// Logged only when every step above succeeded.
			ReXLogger.Message(LogMessage.MsgType.INFO, this, "done!");
		} catch (InvocationTargetException e){
			e.printStackTrace();
			// LoadProjectRunnable wraps I/O and parser failures in this exception, so the cause
			// holds the underlying error text.
			MessageDialog.openError(Display.getCurrent().getActiveShell(),
					"Invocation target exception while loading project",
					e.getCause().toString());
		} catch (InterruptedException e){
			e.printStackTrace();
			// ProgressMonitorDialog.run declares this exception for an interrupted run.
			MessageDialog
			.openError(Display.getCurrent().getActiveShell(),
					"Interrupted exception while loading project", e
					.getMessage());
		} catch (Exception e) {
			// Catches runtime failures from the steps that run on the UI thread after loading,
			// such as setting the title or notifying observers.
			e.printStackTrace();
			MessageDialog.openError(Display.getCurrent().getActiveShell(),
					"Exception while loading project", e
					.getMessage());
		} catch (Error e) {
			// Errors are also turned into a dialog instead of ending the command; their message
			// may be null.
			e.printStackTrace();
			MessageDialog.openError(Display.getCurrent().getActiveShell(),
					"Error while loading project", e
					.getMessage());
		}

		// Runs after success and after any caught failure, so the plot check marks match whatever
		// state the project is now in.
		DatasetPlotViewElementsRefresher.refreshElements(event);

		return null;
	}
}
